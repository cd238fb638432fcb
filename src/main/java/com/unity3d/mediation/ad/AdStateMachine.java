package com.unity3d.mediation.ad;

import com.unity3d.mediation.AdState;

import java.util.concurrent.atomic.AtomicReference;

/** Holds an ad unit's state; an ad unit starts UNLOADED. */
public final class AdStateMachine {
  public final String adUnitId;
  public final AtomicReference<AdState> state = new AtomicReference<>(AdState.UNLOADED);

  public AdStateMachine(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setState(AdState newState) {
    state.set(newState);
  }
}
