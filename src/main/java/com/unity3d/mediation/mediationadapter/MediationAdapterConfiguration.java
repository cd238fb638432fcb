package com.unity3d.mediation.mediationadapter;

import java.util.Map;

/**
 * What an adapter is given to initialize or load with: the instantiation service's parameters
 * and the user's privacy settings.
 */
public final class MediationAdapterConfiguration {
  public final Map<String, String> parameters;
  public final Map<String, Boolean> privacySettings;

  public MediationAdapterConfiguration(Map<String, String> parameters, Map<String, Boolean> privacySettings) {
    this.parameters = parameters;
    this.privacySettings = privacySettings;
  }
}
