package com.unity3d.mediation.ad;

import com.unity3d.mediation.errors.LoadError;

/** Told on the UI thread how an ad unit's load ended. */
public interface AdLoadListener {
  void onAdLoaded();

  void onAdFailedToLoad(LoadError error, String message);
}
