/*
 * Receives an ad network's initialization outcome. It first stores the new state in the adapter,
 * so token collection sees it, and then hands the outcome to the callback for reporting.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

/** Moves an adapter to its initialization result and hands the result to the callback. */
public final class AdapterInitializationListener implements IMediationInitializationListener {
  public final AdNetworkAdapterImpl adapter;
  public final AdapterInitializationCallback callback;

  public AdapterInitializationListener(AdNetworkAdapterImpl adapter, AdapterInitializationCallback callback) {
    this.adapter = adapter;
    this.callback = callback;
  }

  @Override
  public void onInitialized() {
    adapter.state.set(AdapterInitializationState.INITIALIZED);
    callback.onSuccess();
  }

  @Override
  public void onFailed(AdapterInitializationError error, String message) {
    // A failed adapter goes back to NOT_INITIALIZED, the same state as one never started, so it is
    // not asked for tokens.
    adapter.state.set(AdapterInitializationState.NOT_INITIALIZED);
    callback.onFailure(error, message);
  }
}
