package com.unity3d.mediation.errors;

/** Why an adapter failed to load its ad. */
public enum AdapterLoadError {
  NO_FILL, AD_NETWORK_ERROR, TIMEOUT
}
