package com.unity3d.mediation.mediationadapter.ad;

/** A full-screen ad. */
public interface IMediationInterstitialAd extends IMediationAd<IMediationAdLoadListener, IMediationAdShowListener> {
}
