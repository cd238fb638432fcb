/*
 * Keeps registered network adapters by identifier and gathers a header bidding token from each for
 * one ad unit request. collectTokens starts a fetch on each adapter whose state allows it, and
 * reports the others as failures at once. A CountDownLatch set to the adapter count is counted
 * down once per adapter, by the failure branch or by the fetch callback, and the caller waits on
 * it for at most tokenTimeoutMs. Tokens from callbacks go into a concurrent map and are turned
 * into HeaderBiddingToken objects, with the adapter's init parameters and versions, after the
 * wait.
 */
package com.unity3d.mediation;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Collects header bidding tokens from registered adapters.
 */
public final class HeaderBiddingTokenCollector implements AdapterRegistry {
  public final HashMap<String, AdNetworkAdapter> adapters;
  public final com.unity3d.mediation.tracking.DiagnosticEventSink trackingClient;
  /**
   * The same value limits each adapter's fetch and the total wait in collectTokens.
   */
  public long tokenTimeoutMs;

  public HeaderBiddingTokenCollector(@NonNull final com.unity3d.mediation.tracking.DiagnosticEventSink trackingClient) {
    // Starts at 100 ms, the smallest value setTokenTimeout accepts.
    this.tokenTimeoutMs = 100L;
    this.adapters = new HashMap<>();
    this.trackingClient = trackingClient;
  }

  /*
   * Sets the timeout for collecting the individual tokens.
   * @param timeoutMs The timeout period in milliseconds. Must be greater or equal than 100ms.
   */
  @Override
  public void setTokenTimeout(final long timeoutMs) {
    // Values under 100 ms are ignored without error; setTokenTimeout(50) keeps the previous
    // timeout.
    if (timeoutMs < 100L) {
      return;
    }

    tokenTimeoutMs = timeoutMs;
  }

  /**
   * Registers an adapter for header bidding token collection.
   *
   * @param identifier The identifier of the adapter. This is required in order to distinguish between adapters.
   * @param adapter The adapter to be registered for collection.
   */
  @Override
  public final void registerAdapter(String identifier, AdNetworkAdapter adapter) {
    // A null or empty identifier is dropped; a repeated identifier replaces the earlier adapter.
    if (identifier == null || identifier.isEmpty()) {
      return;
    }
    adapters.put(identifier, adapter);
  }
  /**
   * Collects the header bidding tokens.
   *
   * @param sdkId The SDK ID of the MediationService.
   * @param adUnitId The ad unit ID.
   * @return An ArrayList containing all applicable tokens.
   */
  @Override
  public final ArrayList<com.unity3d.mediation.instantiationservice.HeaderBiddingToken> collectTokens(@NonNull final String sdkId,
                                                                                                     @NonNull final String adUnitId) {
    final ArrayList<com.unity3d.mediation.instantiationservice.HeaderBiddingToken> tokenList = new ArrayList<>();
    // With no adapters an empty list returns at once, without waiting.
    if (adapters.isEmpty()) {
      return tokenList;
    }
    final ConcurrentHashMap<String, String> tokensMap = new ConcurrentHashMap<>();
    // One count per adapter; each path below counts down exactly once, so the await can end before
    // the timeout when all adapters answer.
    final CountDownLatch countDownLatch = new CountDownLatch(adapters.size());

    for (Map.Entry<String, AdNetworkAdapter> adapterEntry : adapters.entrySet()) {
      final AdNetworkAdapter adapter = adapterEntry.getValue();
      final Enums.AdNetworkName adNetworkEnum = adapter.getAdNetworkName();
      final long tokenInitTime = SystemClock.elapsedRealtime();


      final String errMsgPrefix = "Unable to retrieve header bidding token for ad network: "
              + adNetworkEnum
              + ", adapterVersion: "
              + com.google.android.exoplayer2.extractor.g.getAdapterSdkVersion(adNetworkEnum)
              + ", sdkVersion: "
              + com.google.android.exoplayer2.extractor.g.getAdNetworkSdkVersion(adNetworkEnum)
              + ", due to:";
      // Ordinal 0 is reported as not initialized and 1 as still initializing; both count down
      // right away with no fetch. Any other state fetches a token.
      switch (adapter.getState().ordinal()) {
        case 0:
          String err = errMsgPrefix + " Ad network has not initialized.";
          countDownLatch.countDown();
          trackingClient.reportHeaderBiddingTokenFailed(sdkId, adUnitId, com.google.android.exoplayer2.extractor.g.toAdNetwork(adNetworkEnum),
                  HeaderBiddingTokenError.AD_NETWORK_FAILED_TO_INITIALIZE, err,
                  com.google.android.exoplayer2.extractor.g.elapsedSince(tokenInitTime));
          break;
        case 1:
          err = errMsgPrefix + " Ad network is still initializing.";
          countDownLatch.countDown();
          trackingClient.reportHeaderBiddingTokenFailed(sdkId, adUnitId, com.google.android.exoplayer2.extractor.g.toAdNetwork(adNetworkEnum),
                  HeaderBiddingTokenError.AD_NETWORK_INITIALIZING, err,
                  com.google.android.exoplayer2.extractor.g.elapsedSince(tokenInitTime));
          break;
        default:
          adapter.fetchHeaderBiddingToken(new IHeaderBiddingTokenFetchListener() {
                    @Override
                    public void onHeaderBiddingTokenReceived(@Nullable String hbToken) {
                      // A null or empty token is reported as NO_TOKEN and is left out of the
                      // result.
                      if (hbToken == null || hbToken.isEmpty()) {
                        String hb_err = errMsgPrefix + " null or missing token returned by the ad network.";
                        Logger.info(hb_err);
                        trackingClient.reportHeaderBiddingTokenFailed(sdkId, adUnitId, com.google.android.exoplayer2.extractor.g.toAdNetwork(adNetworkEnum),
                                HeaderBiddingTokenError.NO_TOKEN, hb_err,
                                com.google.android.exoplayer2.extractor.g.elapsedSince(tokenInitTime));
                      } else {
                        // Stored under the registry identifier so the loop after the wait can look
                        // the adapter back up.
                        tokensMap.put(adapterEntry.getKey(), hbToken);
                        trackingClient.reportGetHbTokenSuccess(sdkId, adUnitId,
                                com.google.android.exoplayer2.extractor.g.toAdNetwork(adNetworkEnum),
                                com.google.android.exoplayer2.extractor.g.elapsedSince(tokenInitTime));
                      }
                      // Counts down after either branch, so a missing token still frees the wait.
                      countDownLatch.countDown();
                    }

                    @Override
                    public void onHeaderBiddingTokenFailed(@Nullable HeaderBiddingTokenError error, @Nullable String message) {
                      long elapsedSinceTokenInitTime = com.google.android.exoplayer2.extractor.g.elapsedSince(tokenInitTime);
                      // The elapsed time is added to the message and also passed as its own value.
                      String hb_err = errMsgPrefix + " " + message + " Whole token fetch operation took " + elapsedSinceTokenInitTime + " ms.";
                      trackingClient.reportHeaderBiddingTokenFailed(sdkId, adUnitId,
                              com.google.android.exoplayer2.extractor.g.toAdNetwork(adapterEntry.getValue().getAdNetworkName()),
                              error,
                              hb_err,
                              elapsedSinceTokenInitTime);
                      countDownLatch.countDown();

                    }
                  }, tokenTimeoutMs);
          break;
      }
    }

    // wait for all token collectors to finish (successfully or not)
    try {
      // Returns when every adapter has answered or the timeout passes; a token that arrives later
      // is not in this call's result.
      countDownLatch.await(tokenTimeoutMs, TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
      // Restores the interrupt flag and goes on with the tokens gathered so far.
      Thread.currentThread().interrupt();
    }

    // generate instantiation client token list from the collected tokens
    for (Map.Entry<String, String> token : tokensMap.entrySet()) {
      AdNetworkAdapter adapter = adapters.get(token.getKey());
      tokenList.add(
              new com.unity3d.mediation.instantiationservice.HeaderBiddingToken(
              adapter.getAdNetworkName(),
              tokensMap.get(token.getKey()),
              adapter.getInitParameters(),
              com.google.android.exoplayer2.extractor.g.getAdapterSdkVersion(adapter.getAdNetworkName()),
              com.google.android.exoplayer2.extractor.g.getAdNetworkSdkVersion(adapter.getAdNetworkName())
      ));
    }
    // Holds only successful tokens, in the map's iteration order, and may be empty.
    return tokenList;
  }
}
