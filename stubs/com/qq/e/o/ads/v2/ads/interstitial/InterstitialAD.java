// Stand-in for the ad SDK (not served by any registry): there is no ad network here, so every
// load answers the listener's onFailed on the main thread.
package com.qq.e.o.ads.v2.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.o.ads.v2.error.AdError;

public class InterstitialAD {
    public static final int ERROR_NO_AD = 501;

    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialADListener listener;

    public InterstitialAD(Activity activity, String placementId, InterstitialADListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(ERROR_NO_AD, new AdError(ERROR_NO_AD, "no ad network for " + placementId));
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
