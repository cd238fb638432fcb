package advert;

import com.applovin.mediation.ads.MaxInterstitialAd;

public final class InterstitialSlot {
    public MaxInterstitialAd ad;
    /**
     * Only the interstitial listeners change this: a failed load increments it and a load resets
     * it. It sets the backoff exponent.
     */
    public int retryCount = 0;
    /**
     * showAds creates and loads the MAX interstitial only while this is true.
     */
    public boolean enabled = false;
    public String adUnitId;
    public String placement;

    public InterstitialSlot(String adUnitId,String placement){
        this.adUnitId = adUnitId;
        this.placement = placement;
    }

    public interface InterstitialCallback {}
}
