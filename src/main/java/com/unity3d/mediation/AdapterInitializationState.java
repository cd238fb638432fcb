package com.unity3d.mediation;

/**
 * Read by ordinal in HeaderBiddingTokenCollector: 0 not initialized (never or failed), 1 still
 * initializing; only INITIALIZED adapters are asked for tokens.
 */
public enum AdapterInitializationState {
  NOT_INITIALIZED, INITIALIZING, INITIALIZED
}
