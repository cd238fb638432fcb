package com.unity3d.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

import java.util.ArrayList;

/**
 * This is an interface for Configuration Service
 */
public interface ConfigurationFetcher {

  /**
   * Fetches the configuration for an ad unit.
   * @param adUnit AbstractAdUnit for this SDK interaction
   * @param sdkId for this MediationService or MonetizationSDK
   * @param collectedTokens for this ad to pass through SDK initialization
   * @param adUnitId for this ad in recurring interactions
   * @return a ConfigurationResponse.
   * @throws AdLoadException an exception if there is an error with configuration
   */
  Sdk.ConfigurationResponse fetchConfiguration(
      @NonNull AbstractAdUnit adUnit,
      @NonNull String sdkId,
      @Nullable ArrayList<com.unity3d.mediation.instantiationservice.HeaderBiddingToken> collectedTokens,
      @Nullable String adUnitId) throws AdLoadException;
}
