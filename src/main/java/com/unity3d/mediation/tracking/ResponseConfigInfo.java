/*
 * Adapts a configuration response to ConfigInfo. Each getter reads the wrapped response on every
 * call, so the values always come from the response given at construction.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

/** ConfigInfo read from a configuration response. */
public final class ResponseConfigInfo implements ConfigInfo {
  public final Sdk.ConfigurationResponse configurationResponse;

  public ResponseConfigInfo(Sdk.ConfigurationResponse configurationResponse) {
    this.configurationResponse = configurationResponse;
  }

  @Override
  public String getConfigurationResponseInstanceId() {
    return configurationResponse.getInstanceId();
  }

  @Override
  public String getConfigVersion() {
    return configurationResponse.getConfigVersion();
  }

  @Override
  public String getWaterfallId() {
    return configurationResponse.getWaterfallId();
  }

  @Override
  public String getAbVariantId() {
    return configurationResponse.getAbVariantId();
  }

  @Override
  public String getTrackingId() {
    // The tracking id is the response's instance id, so it always equals
    // getConfigurationResponseInstanceId.
    return configurationResponse.getInstanceId();
  }
}
