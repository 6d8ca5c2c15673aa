// Stand-in for the ad SDK (not served by any registry): callbacks of an interstitial ad.
package com.qq.e.o.ads.v2.ads.interstitial;

import com.qq.e.o.ads.v2.error.AdError;

public interface InterstitialADListener {
    void onADReceive();

    void onADExposure();

    void onADPresentLP(int type, String msg);

    void onADClicked();

    void onADClosed();

    void onSuccess(int code);

    void onFailed(int code, AdError error);
}
