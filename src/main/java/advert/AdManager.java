/*
 * Keeps static ad settings that the app shares and builds a banner into a given layout for the
 * chosen network. loadBanner reads bannerNetwork: 1 builds a MAX banner from
 * maxInterstitial.placement, 2 builds a Unity banner from unityAd.placement, and any other value
 * adds nothing. The static fields must be set before loadBanner runs, because the chosen branch
 * dereferences maxInterstitial or unityAd. From then on, visibility is handled by BannerAdListener
 * for MAX or BannerVisibilityListener for Unity.
 */
package advert;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.telvitro.betwayZA.R;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

/**
 * Holds the selected ad networks and adds the banner to a layout.
 */

final public class AdManager {


    //-------------------------------------------------------------------------
    // Core state
    //-------------------------------------------------------------------------
    public static int adType;
    /**
     * Unity settings: the Unity banner branch reads its placement, and TaggedDispatcher.showAds
     * reads its ready flag.
     */
    public static UnityAdUnit unityAd;
    /**
     * MAX slot: its placement serves as the banner ad unit for network 1, and showAds uses it for
     * interstitials.
     */
    public static InterstitialSlot maxInterstitial;
    public static int bannerNetwork;

    public interface BannerCallback {}
    public interface AdSlot {}

    public static void loadBanner(LinearLayout layout, Activity activity){
            if (bannerNetwork == 1) {
                MaxAdView adView = new MaxAdView(maxInterstitial.placement, activity);
                int height = (int) activity.getResources().getDimension(R.dimen.banner_height);
                // The banner spans the full width at the banner_height dimension.
                adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
                adView.setBackgroundColor(activity.getResources().getColor(R.color.surfaceTop));
                layout.addView(adView);
                // The listener is attached before loadAd so that the outcome of the first load
                // reaches BannerAdListener.
                adView.setListener(new BannerAdListener(adView));
                adView.setVisibility(View.VISIBLE);
                adView.loadAd();
                adView.startAutoRefresh();
            } else if (bannerNetwork == 2) {
                BannerView bvAd;
                // The Unity banner has a fixed size of 320 by 50, while the MAX banner spans the
                // full width at banner_height.
                bvAd = new BannerView(activity, unityAd.placement, new UnityBannerSize(320, 50));

                // The listener gets the whole layout, not the banner, so a Unity load result shows
                // or hides the entire container.
                bvAd.setListener(new BannerVisibilityListener(layout));


                bvAd.load();
                layout.addView(bvAd);
            }



    }
}
