package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.mediationadapter.ad.IMediationInterstitialAd;

/**
 * The entry point of one ad network's adapter, found by MediationAdaptersManager.
 */
public interface IMediationAdapter {
  AdapterSummary getAdapterSummary();

  IMediationInitializationAdapter getInitializationAdapter();

  IMediationInterstitialAd createInterstitialAd();
}
