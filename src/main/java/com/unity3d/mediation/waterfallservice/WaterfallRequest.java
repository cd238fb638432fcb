package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.LoadRequestImpl;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

import java.util.List;

/** The line items to try in order, and the load that ends with no fill when none loads, and when it was called. */
public final class WaterfallRequest {
  public final List<Sdk.ConfigurationResponse.LineItem> lineItems;
  public final LoadRequestImpl loadRequest;
  public final long startTime;

  public WaterfallRequest(List<Sdk.ConfigurationResponse.LineItem> lineItems, LoadRequestImpl loadRequest, long startTime) {
    this.lineItems = lineItems;
    this.loadRequest = loadRequest;
    this.startTime = startTime;
  }
}
