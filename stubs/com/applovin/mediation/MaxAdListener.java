// Stand-in for the AppLovin MAX full-screen ad listener: the callbacks the app's listeners override.
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);
    void onAdLoadFailed(String adUnitId, MaxError error);
    void onAdDisplayed(MaxAd ad);
    void onAdDisplayFailed(MaxAd ad, MaxError error);
    void onAdHidden(MaxAd ad);
    void onAdClicked(MaxAd ad);
}
