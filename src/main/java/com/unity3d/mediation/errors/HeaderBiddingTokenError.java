package com.unity3d.mediation.errors;

/** Why a header bidding token could not be had. */
public enum HeaderBiddingTokenError {
  NO_TOKEN, AD_NETWORK_FAILED_TO_INITIALIZE, AD_NETWORK_INITIALIZING
}
