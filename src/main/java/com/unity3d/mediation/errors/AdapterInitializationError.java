package com.unity3d.mediation.errors;

/** Why an adapter failed to initialize. */
public enum AdapterInitializationError {
  ADAPTER_NOT_FOUND, ADAPTER_AD_NETWORK_ERROR
}
