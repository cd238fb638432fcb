package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.tracking.DiagnosticEventSink;

import java.util.concurrent.ExecutorService;

/** Runs each waterfall on its executor, giving each line item lineItemTimeoutMs to load. */
public final class WaterfallClientImpl implements WaterfallClient {
  public final ExecutorService executor;
  public final DiagnosticEventSink trackingClient;
  public final long lineItemTimeoutMs;

  public WaterfallClientImpl(ExecutorService executor, DiagnosticEventSink trackingClient, long lineItemTimeoutMs) {
    this.executor = executor;
    this.trackingClient = trackingClient;
    this.lineItemTimeoutMs = lineItemTimeoutMs;
  }
}
