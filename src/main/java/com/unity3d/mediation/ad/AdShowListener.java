package com.unity3d.mediation.ad;

import com.unity3d.mediation.errors.ShowError;

/** Told how an ad unit's show ended. */
public interface AdShowListener {
  void onAdClosed();

  void onAdFailedToShow(ShowError error);
}
