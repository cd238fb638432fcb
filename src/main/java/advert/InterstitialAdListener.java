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
public final class InterstitialAdListener implements MaxAdListener {
    public final InterstitialSlot slot;
    public InterstitialAdListener(InterstitialSlot slot) { this.slot = slot; }

    @Override public final void onAdLoaded(MaxAd ad){ slot.retryCount = 0; }
    @Override public final void onAdDisplayed(MaxAd ad){}
    @Override public final void onAdClicked(MaxAd ad){}

    /**
     * Reloads as soon as the ad closes, so the next show has an ad ready.
     */
    @Override public final void onAdHidden(MaxAd ad){ slot.ad.loadAd(); }

    /**
     * A failed display reloads at once and leaves the retry count alone.
     */
    @Override public final void onAdDisplayFailed(MaxAd ad, MaxError error){ slot.ad.loadAd(); }
    @Override
    public final void onAdLoadFailed(String adUnitId,MaxError error){
        // The count lives on the slot, so failures from any listener on that slot add to it.
        final int retryAttempt = ++slot.retryCount;
        // Capping the exponent at 6 gives delays of 2, 4, 8, 16, 32 and 64 s, then 64 s until a
        // load succeeds.
        long exp = Math.min(6, retryAttempt);
        long delay = TimeUnit.SECONDS.toMillis((long)Math.pow(2,exp));
        // Posting to the main looper runs the reload on the main thread, whatever thread the
        // callback arrived on.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
            public final void run(){ slot.ad.loadAd(); }
        }, delay);
    }
}
