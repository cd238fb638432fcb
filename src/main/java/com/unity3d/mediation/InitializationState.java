package com.unity3d.mediation;

/** Read by ordinal in MediationSdk.addInitializationListener: 0 and 1 queue, 2 runs at once. */
public enum InitializationState {
  UNINITIALIZED, INITIALIZING, INITIALIZED, INITIALIZATION_FAILED
}
