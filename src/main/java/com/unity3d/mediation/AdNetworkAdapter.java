/*
 * Gives the SDK each ad network adapter's name, initialization state and parameters, and a way to
 * start a header bidding token fetch that answers through a listener.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;

import java.util.Map;

/** An ad network's adapter as the SDK keeps it. */
public interface AdNetworkAdapter {
  Enums.AdNetworkName getAdNetworkName();

  AdapterInitializationState getState();

  Map<String, String> getInitParameters();

  void fetchHeaderBiddingToken(IHeaderBiddingTokenFetchListener listener, long timeoutMs);
}
