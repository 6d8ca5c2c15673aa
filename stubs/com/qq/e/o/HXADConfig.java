// Stand-in for the ad SDK (not served by any registry): settings the app sets before HXSdk.initSDK.
package com.qq.e.o;

import com.qq.e.o.ads.v2.HXSdk;

public class HXADConfig {
    private static boolean logger;
    private static boolean multiProcess;
    private static boolean textureView;

    public static void setLogger(boolean on) {
        logger = on;
    }

    public static boolean isLogger() {
        return logger;
    }

    public static void supportMultiProcess(boolean on) {
        multiProcess = on;
    }

    public static void useTextureView(boolean on) {
        textureView = on;
    }

    /** Ads count as open once HXSdk.initSDK has run. */
    public static boolean isAdOpen() {
        return HXSdk.isInit();
    }
}
