package advert;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.concurrent.TimeUnit;

/**
 * Retry listener that reloads the interstitial and retries failed loads with exponential backoff
 */
public final class InterstitialRetryListener implements MaxAdListener {
    public final InterstitialSlot slot;
    public InterstitialRetryListener(InterstitialSlot slot){ this.slot = slot; }

    @Override public final void onAdLoaded(MaxAd ad){ slot.retryCount = 0; }
    @Override public final void onAdDisplayed(MaxAd ad){}
    @Override public final void onAdClicked(MaxAd ad){}

    /**
     * Reloads when the ad is dismissed, so the slot always holds a fresh ad after a show.
     */
    @Override public final void onAdHidden(MaxAd ad){ slot.ad.loadAd(); }

    /**
     * Display failures reload immediately, with no backoff and no change to retryCount.
     */
    @Override public final void onAdDisplayFailed(MaxAd ad, MaxError error){ slot.ad.loadAd(); }
    @Override
    public final void onAdLoadFailed(String adUnitId,MaxError error){
        // retryCount is shared through the slot and grows with every failure until a load.
        final int retry = ++slot.retryCount;
        // Example: the 3rd failure waits 2^3 = 8 s, and the 7th or any later one waits 2^6 = 64 s.
        long backoff = TimeUnit.SECONDS.toMillis((long)Math.pow(2,Math.min(6,retry)));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
            public final void run(){ slot.ad.loadAd(); }
        }, backoff);
    }
}
