// Stand-in for the ad SDK (not served by any registry): the SDK's log, through android.util.Log.
package com.qq.e.o.utils;

import android.util.Log;

import com.qq.e.o.HXADConfig;

public class ILog {
    private static final String TAG = "HXSdk";

    /** Info lines only while HXADConfig.setLogger(true) holds; errors always. */
    public static void i(String msg) {
        if (HXADConfig.isLogger()) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
