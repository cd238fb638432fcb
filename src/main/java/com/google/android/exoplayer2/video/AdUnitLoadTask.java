package com.google.android.exoplayer2.video;

import com.unity3d.mediation.AbstractAdUnit;
import com.unity3d.mediation.AdLoadException;
import com.unity3d.mediation.AdState;
import com.unity3d.mediation.LoadRequestImpl;
import com.unity3d.mediation.ad.AdLoadListener;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.instantiationservice.HeaderBiddingToken;
import com.unity3d.mediation.instantiationservice.InstantiationClient;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.tracking.ResponseConfigInfo;
import com.unity3d.mediation.waterfallservice.WaterfallRequest;

import java.util.ArrayList;

/**
 * Shrinker-merged runnable of the mediation SDK: an ad unit's load once the SDK is up:
 * collects the header bidding tokens, fetches the configuration and hands the load to the
 * AdLoader. A load that cannot go on is reported to the diagnostic sink, tells its listener (on the
 * UI thread) and returns the ad unit to UNLOADED.
 */
public final class AdUnitLoadTask implements Runnable {
    public final AbstractAdUnit adUnit;
    public final AdLoadListener loadListener;
    public final long startTime;

    public AdUnitLoadTask(AbstractAdUnit adUnit, AdLoadListener loadListener, long startTime) {
        this.adUnit = adUnit;
        this.loadListener = loadListener;
        this.startTime = startTime;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        try {
            if (!"INITIALIZED".equals(adUnit.sdk.getSdkState())) {
                throw new AdLoadException(LoadError.SDK_NOT_INITIALIZED,
                        "The SDK is not initialized (" + adUnit.sdk.getSdkState() + ").");
            }
            String sdkId = adUnit.sdk.getInstallationId();
            ArrayList<HeaderBiddingToken> tokens = adUnit.adapterRegistry.collectTokens(sdkId, adUnit.adUnitId);
            Sdk.ConfigurationResponse configuration =
                    adUnit.configurationFetcher.fetchConfiguration(adUnit, sdkId, tokens, adUnit.adUnitId);
            ResponseConfigInfo configInfo = new ResponseConfigInfo(configuration);
            adUnit.configInfo.set(configInfo);
            LoadRequestImpl loadRequest = new LoadRequestImpl(adUnit, configuration, loadListener);
            adUnit.adLoader.loadAd(new WaterfallRequest(configuration.getLineItemsList(), loadRequest, startTime), loadRequest,
                    adUnit, configInfo, (String) adUnit.requestId.get(), startTime);
        } catch (AdLoadException e) {
            adUnit.trackingClient.reportAdUnitLoadFailed(adUnit.sdk.getSdkState(), adUnit.getAdUnitType(),
                    adUnit.adUnitId, InstantiationClient.NO_CONFIGURATION_ID, e.error, startTime);
            adUnit.adStateMachine.setState(AdState.UNLOADED);
            adUnit.activity.runOnUiThread(() -> AbstractAdUnit.notifyLoadFailure(loadListener, e));
        }
    }
}
