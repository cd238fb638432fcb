/*
 * Presents an ad network's initialization adapter in the form the SDK reads. The state starts at
 * NOT_INITIALIZED, and AdapterInitializationListener sets it when the network reports its outcome.
 * The parameters start as an empty map. A token fetch goes straight to the initialization adapter,
 * with the factory's context.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Wraps an adapter's initializer with its initialization state and parameters. */
public final class AdNetworkAdapterImpl implements AdNetworkAdapter {
  public final AdapterFactory adapterFactory;
  public final IMediationInitializationAdapter initializationAdapter;
  public final AdNetwork adNetwork;
  /**
   * An AtomicReference, so that a state set by the initialization listener is seen by any thread
   * that later calls getState.
   */
  public final AtomicReference<AdapterInitializationState> state =
          new AtomicReference<>(AdapterInitializationState.NOT_INITIALIZED);
  /**
   * Volatile so that a replacement map is seen at once by other threads; until one is set, readers
   * get the empty map, never null.
   */
  public volatile Map<String, String> initializationParameters = Collections.emptyMap();

  public AdNetworkAdapterImpl(AdapterFactory adapterFactory, IMediationInitializationAdapter initializationAdapter, AdNetwork adNetwork) {
    this.adapterFactory = adapterFactory;
    this.initializationAdapter = initializationAdapter;
    this.adNetwork = adNetwork;
  }

  @Override
  public Enums.AdNetworkName getAdNetworkName() {
    return adNetwork.asInitializationAdNetworkEnum();
  }

  @Override
  public AdapterInitializationState getState() {
    return state.get();
  }

  @Override
  public Map<String, String> getInitParameters() {
    return initializationParameters;
  }

  /**
   * The timeout bounds the collector's wait; the ad network's own fetch is not cut off.
   */
  @Override
  public void fetchHeaderBiddingToken(IHeaderBiddingTokenFetchListener listener, long timeoutMs) {
    initializationAdapter.getHeaderBiddingToken(adapterFactory.context, listener);
  }
}
