package com.unity3d.mediation;

import com.unity3d.mediation.mediationadapter.ad.IMediationAd;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;

/** Runs a configured load's waterfall. */
public interface AdLoader {
  <L extends IMediationAdLoadListener, S extends IMediationAdShowListener, A extends IMediationAd<L, S>> void loadAd(
          com.unity3d.mediation.waterfallservice.WaterfallRequest waterfallRequest,
          LoadRequest loadRequest,
          AbstractAdUnit<L, S, A> adUnit,
          com.unity3d.mediation.tracking.ConfigInfo configInfo,
          String requestId,
          long startTime);
}
