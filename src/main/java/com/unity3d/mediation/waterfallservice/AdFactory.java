package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;

import java.util.Map;

/** Makes an ad unit's kind of ad for a line item and starts loading it. */
public interface AdFactory<A> {
  /**
   * @throws IllegalArgumentException when the ad network has no adapter
   */
  A loadAd(AdNetwork adNetwork, Map<String, String> parameters, IMediationAdLoadListener listener);
}
