package com.unity3d.mediation.errors;

/** Why an ad unit failed to load. */
public enum LoadError {
  SDK_NOT_INITIALIZED, NETWORK_ERROR, NO_FILL
}
