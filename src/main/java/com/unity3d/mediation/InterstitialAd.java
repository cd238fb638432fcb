package com.unity3d.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationInterstitialAd;
import com.unity3d.mediation.tracking.v2.proto.AdUnitType;
import com.unity3d.mediation.waterfallservice.AdFactory;

/**
 * A full-screen ad unit: load, then show once; after the ad closes it can load again.
 */
public final class InterstitialAd extends AbstractAdUnit<IMediationAdLoadListener, IMediationAdShowListener, IMediationInterstitialAd> {

  public InterstitialAd(@NonNull Activity activity, @NonNull String adUnitId) {
    super(activity, adUnitId);
  }

  public InterstitialAd(Activity activity, String adUnitId, MediationServices services) {
    super(activity, adUnitId, services.executor, services.trackingClient, services.adTracker, services.adapterRegistry,
            services.sdkInfo, services.utils, services.deviceInfo, services.configurationFetcher, services.adLoader);
  }

  @Override
  public AdUnitType getAdUnitType() {
    return AdUnitType.AD_UNIT_TYPE_INTERSTITIAL;
  }

  @Override
  public AdFactory<IMediationInterstitialAd> createAdFactory() {
    return (adNetwork, parameters, listener) -> {
      IMediationInterstitialAd ad = MediationAdaptersManager.INSTANCE.getAdapterForAdNetwork(adNetwork).createInterstitialAd();
      ad.load(activity, new MediationAdapterConfiguration(parameters, DataPrivacy.getPrivacySettings(activity)), listener);
      return ad;
    };
  }

  /**
   * Shows the loaded ad; the ad unit returns to UNLOADED when the ad closes or fails to show.
   */
  public void show(@NonNull final com.unity3d.mediation.ad.AdShowListener showListener) {
    show2(showListener, new IMediationAdShowListener() {
      @Override
      public void onClosed() {
        adStateMachine.setState(AdState.UNLOADED);
        showListener.onAdClosed();
      }

      @Override
      public void onFailedToShow(ShowError error, String message) {
        adStateMachine.setState(AdState.UNLOADED);
        showListener.onAdFailedToShow(error);
      }
    });
  }

  /**
   * @return the last load's impression data, or null when the configuration does not enable it
   */
  @Nullable
  public ImpressionData getImpressionData() {
    return impressionReportingEnabled ? impressionData.build() : null;
  }
}
