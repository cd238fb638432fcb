package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.LoadRequestImpl;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

import java.util.List;

/** The line items to try in order, and the load that ends with no fill when none loads. */
public final class WaterfallRequest {
  public final List<Sdk.ConfigurationResponse.LineItem> lineItems;
  public final LoadRequestImpl loadRequest;

  public WaterfallRequest(List<Sdk.ConfigurationResponse.LineItem> lineItems, LoadRequestImpl loadRequest) {
    this.lineItems = lineItems;
    this.loadRequest = loadRequest;
  }
}
