package com.unity3d.mediation.mediationadapter.ad;

import android.app.Activity;
import android.content.Context;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

/**
 * One ad of an ad network, loaded and shown through its adapter.
 */
public interface IMediationAd<L extends IMediationAdLoadListener, S extends IMediationAdShowListener> {
  void load(Context context, MediationAdapterConfiguration configuration, L listener);

  void show(Activity activity, S listener);

  /** The ad network's own id of what this ad was loaded from (placement, zone...). */
  String getAdSourceInstance();
}
