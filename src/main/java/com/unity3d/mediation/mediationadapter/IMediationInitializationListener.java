package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.errors.AdapterInitializationError;

/**
 * Told by an adapter how its ad network's initialization ended.
 */
public interface IMediationInitializationListener {
  void onInitialized();

  void onFailed(AdapterInitializationError error, String message);
}
