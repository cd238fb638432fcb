package com.unity3d.mediation.mediationadapter.ad;

import com.unity3d.mediation.errors.ShowError;

/** Told by an adapter what happens while its ad shows. */
public interface IMediationAdShowListener {
  void onClosed();

  void onFailedToShow(ShowError error, String message);
}
