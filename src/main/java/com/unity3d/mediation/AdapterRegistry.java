package com.unity3d.mediation;

import java.util.ArrayList;

/** Keeps the header bidding adapters and collects their tokens for a load. */
public interface AdapterRegistry {
  void setTokenTimeout(long timeoutMs);

  void registerAdapter(String identifier, AdNetworkAdapter adapter);

  ArrayList<com.unity3d.mediation.instantiationservice.HeaderBiddingToken> collectTokens(String sdkId, String adUnitId);
}
