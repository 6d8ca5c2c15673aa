// Stand-in for the ad SDK (not served by any registry): the ad requests sent to the SDK's server.
package com.qq.e.o.data;

import com.qq.e.o.d.a.acrr;

public class HXADHttpUtil {
    public static void sendAdCrashReq(acrr req, HttpUtil.HttpUtilCallback callback) {
        HttpUtil.sendPost("ad/crash", req, callback);
    }
}
