package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;

/**
 * The ad networks the mediation SDK can work with.
 */
public enum AdNetwork {
  ADMOB, FACEBOOK, UNITY, MOPUB, ADCOLONY, IRONSOURCE, APPLOVIN, VUNGLE, UNKNOWN;

  /**
   * Returns the instantiation service's name for this network; UNKNOWN has none.
   */
  public Enums.AdNetworkName asInitializationAdNetworkEnum() {
    if (this == UNKNOWN) {
      throw new IllegalArgumentException("No instantiation service name for " + name());
    }
    return Enums.AdNetworkName.valueOf(name());
  }
}
