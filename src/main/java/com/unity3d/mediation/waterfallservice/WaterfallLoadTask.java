/*
 * Runs on the client's executor and blocks its thread for each line item in turn. It asks the
 * AdFactory to load, then waits up to lineItemTimeoutMs on a latch that the adapter's callback
 * releases. The two-slot failure array is the only state shared between the callback and the
 * waiting thread. The first line item that ends with no recorded error finishes the task through
 * WaterfallListener.onSuccess.
 */
package com.unity3d.mediation.waterfallservice;

import android.os.SystemClock;

import com.unity3d.mediation.AbstractAdUnit;
import com.unity3d.mediation.AdLoadException;
import com.unity3d.mediation.AdState;
import com.unity3d.mediation.LoadRequestImpl;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Tries the line items one after another until one loads. Each failure is reported to the
 * diagnostic sink and the listener; when none loads, the failed waterfall is reported to the
 * tracker and the sink, the ad unit returns to UNLOADED and its load listener is told NO_FILL on
 * the UI thread.
 */
public final class WaterfallLoadTask<A> implements Runnable {
  public final WaterfallClientImpl client;
  public final WaterfallListener<A> listener;
  public final AdFactory<A> adFactory;
  public final WaterfallRequest request;
  public final String instanceId;
  public final String sdkState;
  public final String adUnitId;

  public WaterfallLoadTask(WaterfallClientImpl client, WaterfallListener<A> listener, AdFactory<A> adFactory,
                           WaterfallRequest request, String instanceId, String sdkState, String adUnitId) {
    this.client = client;
    this.listener = listener;
    this.adFactory = adFactory;
    this.request = request;
    this.instanceId = instanceId;
    this.sdkState = sdkState;
    this.adUnitId = adUnitId;
  }

  @Override
  public void run() {
    for (Sdk.ConfigurationResponse.LineItem lineItem : request.lineItems) {
      // The network is resolved from the line item's name before loading, and the same value goes
      // to the factory, the sink and the listener.
      AdNetwork adNetwork = com.google.android.exoplayer2.extractor.g.toAdNetwork(lineItem.getAdnetworkName());
      // Taken before the load starts and passed to the failure report as this attempt's start
      // time.
      long start = SystemClock.elapsedRealtime();
      // [0] the error, [1] its message; set at most once by the adapter's listener.
      final Object[] failure = new Object[2];
      // Released by whichever adapter callback comes first.
      final CountDownLatch done = new CountDownLatch(1);
      A ad = null;
      try {
        // The latch exists before loadAd runs, so an adapter that calls back synchronously makes
        // the await below return at once.
        ad = adFactory.loadAd(adNetwork, lineItem.getParametersMap(), new IMediationAdLoadListener() {
          @Override
          public void onLoaded() {
            done.countDown();
          }

          @Override
          public void onFailedToLoad(AdapterLoadError error, String message) {
            failure[0] = error;
            failure[1] = message;
            done.countDown();
          }
        });
        // A timeout is recorded as a failure, so the loop moves to the next line item even if this
        // ad loads later.
        if (!done.await(client.lineItemTimeoutMs, TimeUnit.MILLISECONDS)) {
          failure[0] = AdapterLoadError.TIMEOUT;
          failure[1] = "No answer within " + client.lineItemTimeoutMs + " ms.";
        }
      } catch (IllegalArgumentException e) {
        failure[0] = AdapterLoadError.AD_NETWORK_ERROR;
        failure[1] = e.getMessage();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
      // onLoaded leaves failure[0] null, so null here means the ad loaded before the timeout.
      if (failure[0] == null) {
        listener.onSuccess(ad, lineItem.getLineItemId(), adNetwork, new AuctionResolverResult(lineItem, adNetwork),
                lineItem.getUsageType());
        return;
      }
      // String.valueOf turns a null adapter message into the text "null" instead of passing null
      // on.
      client.trackingClient.reportAdapterLoadFailed(sdkState, adUnitId, lineItem.getLineItemId(), instanceId, adNetwork,
              (AdapterLoadError) failure[0], String.valueOf(failure[1]), start);
      listener.onFailure(lineItem.getLineItemId(), adNetwork, lineItem.getUsageType());
    }
    // Reached only when every line item failed; an empty list comes straight here as no fill.
    final LoadRequestImpl load = request.loadRequest;
    final AdLoadException noFill = new AdLoadException(LoadError.NO_FILL, "No line item of ad unit " + adUnitId + " loaded.");
    load.adUnit.adTracker.onWaterfallAdRequestFailed(load.adUnit.configInfo.get(), sdkState, adUnitId,
            load.adUnit.requestId.get(), load.adUnit.sdk.getInstallationId());
    client.trackingClient.reportAdUnitLoadFailed(sdkState, load.adUnit.getAdUnitType(), adUnitId, instanceId,
            LoadError.NO_FILL, request.startTime);
    // The state is set on this thread before the UI callback is posted, so the failure listener
    // finds the unit already UNLOADED.
    load.adUnit.adStateMachine.setState(AdState.UNLOADED);
    // The load listener is called on the UI thread through the ad unit's activity, not on this
    // executor thread.
    load.adUnit.activity.runOnUiThread(() -> AbstractAdUnit.notifyLoadFailure(load.loadListener, noFill));
  }
}
