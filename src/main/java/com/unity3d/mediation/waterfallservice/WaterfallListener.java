package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

/** Told of the line item that loaded, and of each one that failed before it. */
public interface WaterfallListener<A> {
  void onSuccess(A ad, String adNetworkInstanceId, AdNetwork adNetwork, AuctionResolverResult auctionResolverResult,
                 Enums.UsageType usageType);

  void onFailure(String adNetworkInstanceId, AdNetwork adNetwork, Enums.UsageType usageType);
}
