package com.unity3d.mediation;

import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

/** The ad unit being loaded, the configuration it loads with, and who is told the result. */
public final class LoadRequestImpl implements LoadRequest {
  public final AbstractAdUnit<?, ?, ?> adUnit;
  public final Sdk.ConfigurationResponse configurationResponse;
  public final com.unity3d.mediation.ad.AdLoadListener loadListener;

  public LoadRequestImpl(AbstractAdUnit<?, ?, ?> adUnit, Sdk.ConfigurationResponse configurationResponse,
                         com.unity3d.mediation.ad.AdLoadListener loadListener) {
    this.adUnit = adUnit;
    this.configurationResponse = configurationResponse;
    this.loadListener = loadListener;
  }
}
