package com.unity3d.mediation.instantiationservice;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;

import java.util.Map;

/** A header bidding token and the adapter it came from, as sent with a configuration request. */
public final class HeaderBiddingToken {
  public final Enums.AdNetworkName adNetworkName;
  public final String token;
  public final Map<String, String> initParameters;
  public final String adapterVersion;
  public final String sdkVersion;

  public HeaderBiddingToken(Enums.AdNetworkName adNetworkName, String token, Map<String, String> initParameters,
                            String adapterVersion, String sdkVersion) {
    this.adNetworkName = adNetworkName;
    this.token = token;
    this.initParameters = initParameters;
    this.adapterVersion = adapterVersion;
    this.sdkVersion = sdkVersion;
  }
}
