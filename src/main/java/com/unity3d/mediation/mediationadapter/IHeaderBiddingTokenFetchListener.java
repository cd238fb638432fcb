package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.errors.HeaderBiddingTokenError;

/**
 * Told by an adapter how a header bidding token fetch ended.
 */
public interface IHeaderBiddingTokenFetchListener {
  void onHeaderBiddingTokenReceived(String token);

  void onHeaderBiddingTokenFailed(HeaderBiddingTokenError error, String message);
}
