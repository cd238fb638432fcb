/*
 * Shows the MAX banner view when a load succeeds and hides it with GONE when display fails, so a
 * failed banner takes no space in the layout. Every other callback does nothing. A load failure
 * therefore leaves the view at the VISIBLE state that AdManager set before loading.
 */
package advert;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

public final class BannerAdListener implements MaxAdViewAdListener {
    public final MaxAdView adView;

    public BannerAdListener(MaxAdView adView){ this.adView = adView; }

    @Override public final void onAdLoaded(MaxAd ad){
        adView.setVisibility(View.VISIBLE);
    }
    @Override public final void onAdLoadFailed(String adUnitId,MaxError error){}
    @Override public final void onAdDisplayed(MaxAd ad){}
    @Override public final void onAdHidden(MaxAd ad){}
    @Override public final void onAdClicked(MaxAd ad){}
    @Override public final void onAdExpanded(MaxAd ad){}
    @Override public final void onAdCollapsed(MaxAd ad){}

    @Override public final void onAdDisplayFailed(MaxAd ad, MaxError error){
        adView.setVisibility(View.GONE);
    }
}
