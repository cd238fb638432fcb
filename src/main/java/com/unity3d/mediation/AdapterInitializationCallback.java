/*
 * Reports one adapter's initialization to the diagnostic sink. It records when it was built, and
 * when the adapter reports, it sends success or failure with the elapsed time.
 * AdapterInitializationListener calls onSuccess or onFailure after storing the adapter's new
 * state. The measured time therefore runs from this object's construction.
 */
package com.unity3d.mediation;

import android.os.SystemClock;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.tracking.DiagnosticEventSink;

import java.util.Map;

/** Reports an adapter's initialization result, with the time it took, to the diagnostic sink. */
public final class AdapterInitializationCallback {
  public final String sdkId;
  public final Map<String, String> initializationParameters;
  public final AdNetworkAdapter adapter;
  public final DiagnosticEventSink trackingClient;
  /**
   * elapsedRealtime does not move with changes to the wall clock, so the duration passed to
   * elapsedSince is not skewed by them.
   */
  public final long startTime = SystemClock.elapsedRealtime();

  public AdapterInitializationCallback(String sdkId, Map<String, String> initializationParameters, AdNetworkAdapter adapter, DiagnosticEventSink trackingClient) {
    this.sdkId = sdkId;
    this.initializationParameters = initializationParameters;
    this.adapter = adapter;
    this.trackingClient = trackingClient;
  }

  public void onSuccess() {
    trackingClient.reportAdapterInitSuccess(sdkId, com.google.android.exoplayer2.extractor.g.toAdNetwork(adapter.getAdNetworkName()),
            initializationParameters, com.google.android.exoplayer2.extractor.g.elapsedSince(startTime));
  }

  public void onFailure(AdapterInitializationError error, String message) {
    // Only failures are logged here; both outcomes reach the sink.
    Logger.info("Adapter for " + adapter.getAdNetworkName() + " failed to initialize: " + message);
    trackingClient.reportAdapterInitFailed(sdkId, com.google.android.exoplayer2.extractor.g.toAdNetwork(adapter.getAdNetworkName()),
            initializationParameters, com.google.android.exoplayer2.extractor.g.elapsedSince(startTime), message, error);
  }
}
