// Stand-in for the ad SDK (not served by any registry): the SDK's start.
package com.qq.e.o.ads.v2;

import android.content.Context;

import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.crash.CrashHandler;

public class HXSdk {
    private static boolean init;

    public static void initSDK(Context ctx, String appId, String name, String channel) {
        ILog.i("initSDK " + appId + " " + name + " " + channel);
        CrashHandler.getInstance().init(ctx);
        init = true;
    }

    public static boolean isInit() {
        return init;
    }
}
