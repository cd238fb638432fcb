// Stand-in for the AppLovin MAX interstitial: loads succeed and a show displays then closes, each
// reported later on the main thread to the listener set at that time; no network, nothing drawn.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public final class MaxInterstitialAd {
    /** Tests only: the number of coming loadAd calls (any instance) that fail. */
    public static int failLoads;
    /** Tests only: the number of coming showAd calls (any instance) whose display fails. */
    public static int failShows;

    public final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) { this.adUnitId = adUnitId; }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    /** True once a load has succeeded, until the ad is shown. */
    public boolean isReady() { return ready; }

    public void loadAd() {
        final boolean fail = failLoads > 0;
        if (fail) failLoads--;
        handler.post(new Runnable() {
            public void run() {
                if (fail) {
                    if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError());
                    return;
                }
                ready = true;
                if (listener != null) listener.onAdLoaded(new MaxAd());
            }
        });
    }

    /** Uses up the loaded ad. */
    public void showAd() {
        final boolean fail = failShows > 0;
        if (fail) failShows--;
        ready = false;
        handler.post(new Runnable() {
            public void run() {
                if (listener == null) return;
                MaxAd ad = new MaxAd();
                if (fail) {
                    listener.onAdDisplayFailed(ad, new MaxError());
                    return;
                }
                listener.onAdDisplayed(ad);
                listener.onAdHidden(ad);
            }
        });
    }
}
