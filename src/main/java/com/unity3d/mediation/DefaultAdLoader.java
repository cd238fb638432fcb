/*
 * Runs one waterfall load for an ad unit and applies its result. loadAd reports the waterfall
 * request, builds a listener, asks the ad unit for its ad factory and submits a WaterfallLoadTask
 * on the waterfall client's executor, so the work runs off the calling thread. When an ad
 * succeeds, the listener fills the ad unit's impression data from the auction result and
 * configuration response, stores the ad and its network details on the ad unit, marks it LOADED
 * and posts a step to the UI thread. A failed line item is only reported; this class leaves the ad
 * unit's state as it is.
 */
package com.unity3d.mediation;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.ad.IMediationAd;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;

/**
 * Default implementation for AdLoader
 */
public final class DefaultAdLoader implements AdLoader {
    public final com.unity3d.mediation.waterfallservice.WaterfallClient waterfallClient;
    public final com.unity3d.mediation.tracking.DiagnosticEventSink trackingClient;
    public final com.unity3d.mediation.tracking.TrackingListener adTracker;
    public final SdkInfo sdkInfo;

    public DefaultAdLoader(
            @NonNull com.unity3d.mediation.tracking.DiagnosticEventSink trackingClient,
            @NonNull com.unity3d.mediation.tracking.TrackingListener adTracker,
            @NonNull com.unity3d.mediation.waterfallservice.WaterfallClient waterfallClient,
            @NonNull SdkInfo sdkInfo) {
        this.trackingClient = trackingClient;
        this.adTracker = adTracker;
        this.waterfallClient = waterfallClient;
        this.sdkInfo = sdkInfo;
    }
    @Override
    public <L extends IMediationAdLoadListener, S extends IMediationAdShowListener, A extends IMediationAd<L, S>> void loadAd(
            @NonNull com.unity3d.mediation.waterfallservice.WaterfallRequest waterfallRequest,
            @NonNull LoadRequest loadRequest,
            @NonNull AbstractAdUnit<L, S, A> adUnit,
            @NonNull com.unity3d.mediation.tracking.ConfigInfo configInfo,
            @NonNull String requestId,
            @NonNull long startTime
    ) {
        // Reported before the task is submitted, so the request event comes before any line item
        // result for the same requestId.
        adTracker.onWaterfallAdRequested(configInfo, adUnit.sdk.getSdkState(), adUnit.getAdUnitId(), requestId, sdkInfo.getInstallationId());

        com.unity3d.mediation.waterfallservice.WaterfallListener<A> waterfallListener =
                new com.unity3d.mediation.waterfallservice.WaterfallListener<A>() {
                    @Override
                    public void onSuccess(
                            @NonNull A ad,
                            @Nullable String adNetworkInstanceId,
                            @NonNull AdNetwork adNetwork,
                            @NonNull com.unity3d.mediation.waterfallservice.AuctionResolverResult auctionResolverResult,
                            @NonNull Enums.UsageType usageType) {
                        adTracker.onLineItemAdReceived(adNetworkInstanceId, adNetwork, configInfo, adUnit.sdk.getSdkState(), adUnit.getAdUnitId(), requestId, usageType, sdkInfo.getInstallationId());
                        trackingClient.reportAdUnitLoaded(adUnit.sdk.getSdkState(), adUnit.getAdUnitType(), adUnit.getAdUnitId(), configInfo.getTrackingId(), adNetwork, adNetworkInstanceId, auctionResolverResult.usageType, startTime);

                        // Completes the load request with the auction result.
                        LoadRequestImpl request = (LoadRequestImpl) loadRequest;
                        // Requires loadRequest to be a LoadRequestImpl; any other LoadRequest
                        // throws ClassCastException here.
                        AbstractAdUnit loadingAdUnit = request.adUnit;
                        Sdk.ConfigurationResponse configurationResponse = request.configurationResponse;
                        ImpressionData.Builder impressionData = loadingAdUnit.impressionData;
                        impressionData.currency = auctionResolverResult.currency;
                        long revenueMicros = auctionResolverResult.revenueMicros;
                        // Micros are divided by one million to give the per-impression revenue, so
                        // 2500000 micros gives 2.5 and 2500 gives 0.0025; the raw micros are kept
                        // in the next field.
                        impressionData.publisherRevenuePerImpression = revenueMicros / 1E06;
                        impressionData.publisherRevenuePerImpressionInMicros = revenueMicros;
                        impressionData.adSourceName = com.google.android.exoplayer2.extractor.g.getNetworkName(auctionResolverResult.adNetwork);
                        impressionData.lineItemId = auctionResolverResult.adNetworkInstanceId;
                        impressionData.lineItemName = auctionResolverResult.lineItemName;
                        impressionData.lineItemPriority = auctionResolverResult.lineItemPriority.name();
                        impressionData.adSourceInstance = ad.getAdSourceInstance();
                        impressionData.adUnitId = loadingAdUnit.getAdUnitId();
                        impressionData.appVersion = loadingAdUnit.deviceInfo.getAppVersion();
                        impressionData.country = configurationResponse.getIsoCountryCode();
                        int ordinal = configurationResponse.getAdUnit().getAdUnitFormat().ordinal();
                        // Maps the format enum by ordinal: 0 gives REWARDED, 1 gives INTERSTITIAL,
                        // 2 gives BANNER, and any other ordinal, for example 3, gives UNKNOWN.
                        impressionData.adUnitFormat = ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? "UNKNOWN" : "BANNER" : "INTERSTITIAL" : "REWARDED";
                        impressionData.adUnitName = configurationResponse.getAdUnit().getAdUnitName();
                        impressionData.instanceId = configurationResponse.getInstanceId();
                        impressionData.revenueAccuracy = auctionResolverResult.revenueAccuracy.name();
                        // Comes from the configuration response, so each successful load
                        // overwrites whatever an earlier load set.
                        loadingAdUnit.impressionReportingEnabled = configurationResponse.getEnableImpressionReporting();
                        // The ad and its network details are stored before the state becomes
                        // LOADED, so a show2 call that wins the LOADED to SHOWING swap finds the
                        // ad already set.
                        loadingAdUnit.ad.set(ad);
                        loadingAdUnit.adNetworkInstanceId.set(auctionResolverResult.adNetworkInstanceId);
                        loadingAdUnit.adNetwork.set(auctionResolverResult.adNetwork);
                        loadingAdUnit.usageType.set(auctionResolverResult.usageType);
                        // show2 passes this timestamp to its show report and then resets it to 0.
                        request.adUnit.loadTime = SystemClock.elapsedRealtime();
                        // Setting LOADED last lets a later load call fail its UNLOADED to LOADING
                        // check and lets show2 proceed.
                        request.adUnit.adStateMachine.setState(AdState.LOADED);
                        Activity activity = request.adUnit.activity;
                        com.unity3d.mediation.ad.AdLoadListener loadListener = request.loadListener;
                        // The load listener is reached through a step posted with runOnUiThread,
                        // so its callback runs on the Activity's UI thread rather than the
                        // executor thread.
                        activity.runOnUiThread(new androidx.core.widget.AdUnitLoadStep(loadListener, 6));
                    }

                    @Override
                    public void onFailure(@Nullable String adNetworkInstanceId, @Nullable AdNetwork adNetwork, @NonNull Enums.UsageType usageType) {
                        adTracker.onLineItemAdRequestFailed(adNetworkInstanceId, adNetwork, configInfo, adUnit.sdk.getSdkState(), adUnit.getAdUnitId(), requestId, usageType, sdkInfo.getInstallationId());
                    }
                };
        com.unity3d.mediation.waterfallservice.AdFactory<A> adFactory = adUnit.createAdFactory();
        // Needs configInfo to be a ResponseConfigInfo; any other ConfigInfo throws
        // ClassCastException here, before anything is submitted.
        String instanceId = ((com.unity3d.mediation.tracking.ResponseConfigInfo) configInfo).configurationResponse.getInstanceId();
        String sdkState = adUnit.sdk.getSdkState();
        String adUnitId = adUnit.getAdUnitId();
        // Needs the injected WaterfallClient to be a WaterfallClientImpl, whose executor runs the
        // task; another implementation throws ClassCastException.
        com.unity3d.mediation.waterfallservice.WaterfallClientImpl client =
                (com.unity3d.mediation.waterfallservice.WaterfallClientImpl) waterfallClient;
        client.executor.submit(new com.unity3d.mediation.waterfallservice.WaterfallLoadTask(
                client,
                waterfallListener,
                adFactory,
                waterfallRequest,
                instanceId,
                sdkState,
                adUnitId
        ));
    }
}
