/*
 * MAX interstitial listener that reports each outcome to a CallbackAdapter and keeps the slot
 * loaded. A hide reports true, while a display failure or a load failure reports false. A hide or
 * a display failure reloads at once. A load failure retries after 2 to the power min(6,
 * retryCount) seconds; retryCount is shared through the slot and is reset to zero by a successful
 * load.
 */
package advert;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.concurrent.TimeUnit;

public final class InterstitialCallbackListener implements MaxAdListener {
    public final InterstitialSlot slot;
    /**
     * Must be a CallbackAdapter, because every reporting method casts it; any other implementation
     * throws ClassCastException.
     */
    public final InterstitialSlot.InterstitialCallback callback;

    public InterstitialCallbackListener(InterstitialSlot slot, InterstitialSlot.InterstitialCallback callback){
        this.slot = slot;
        this.callback = callback;
    }

    @Override public final void onAdLoaded(MaxAd ad){ slot.retryCount = 0; }
    @Override public final void onAdDisplayed(MaxAd ad){}
    @Override public final void onAdClicked(MaxAd ad){}

    @Override public final void onAdHidden(MaxAd ad){
        ((CallbackAdapter) callback).onComplete(true);
        slot.ad.loadAd();
    }

    @Override public final void onAdDisplayFailed(MaxAd ad, MaxError error){
        slot.ad.loadAd();
        ((CallbackAdapter) callback).onComplete(false);
    }

    @Override
    public final void onAdLoadFailed(String adUnitId,MaxError error){
        ((CallbackAdapter) callback).onComplete(false);
        int retryAttempt = ++slot.retryCount;
        // Example: on the third failure in a row retryCount is 3, so the delay is 2^3 = 8 s, or
        // 8000 ms. From the sixth failure on, the delay stays at 64000 ms.
        long delay = TimeUnit.SECONDS.toMillis((long)Math.pow(2,Math.min(6,retryAttempt)));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
            public final void run(){ slot.ad.loadAd(); }
        }, delay);
    }
}
