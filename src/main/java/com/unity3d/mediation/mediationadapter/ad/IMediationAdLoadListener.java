package com.unity3d.mediation.mediationadapter.ad;

import com.unity3d.mediation.errors.AdapterLoadError;

/** Told by an adapter how an ad load ended. */
public interface IMediationAdLoadListener {
  void onLoaded();

  void onFailedToLoad(AdapterLoadError error, String message);
}
