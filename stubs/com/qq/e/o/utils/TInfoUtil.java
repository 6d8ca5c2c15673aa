// Stand-in for the ad SDK (not served by any registry): terminal info from the platform's services.
package com.qq.e.o.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

public class TInfoUtil {

    /** No context is passed and apps may not read the IMEI itself: the device serial where allowed, else "". */
    public static String getPhoneImei() {
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** ConnectivityManager.TYPE_* of the active network, -1 without one. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static int getPackageVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static Map<String, String> getTInfo(Context context) {
        Map<String, String> info = new HashMap<String, String>();
        info.put("hm", Build.PRODUCT);
        info.put("ht", Build.MODEL);
        info.put("ov", "android_" + Build.VERSION.RELEASE);
        info.put("ei", getPhoneImei());
        info.put("si", getIMSI(context));
        info.put("nt", String.valueOf(getNetworkType(context)));
        info.put("pkg", context.getPackageName());
        info.put("apv", String.valueOf(getPackageVersionCode(context)));
        return info;
    }
}
