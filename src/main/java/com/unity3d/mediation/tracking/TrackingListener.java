/*
 * Declares the tracking callbacks raised over an ad's life: SDK initialization, ad unit
 * configuration requests, load and show calls, the waterfall as a whole, and each line item tried
 * within it. Waterfall and line item callbacks also take the ConfigInfo of the configuration
 * behind them, and line item callbacks name the ad network and usage type. Every callback carries
 * the app id and the installation id.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

/**
 * Receives the SDK's tracking callbacks; TrackingEventSender posts each as one tracking event.
 */
public interface TrackingListener {
    /**
     * Waterfall callbacks name no line item; they describe the whole request that adCallId
     * identifies.
     */
    void onWaterfallAdRequested(ConfigInfo configInfo, String appId, String adUnitId, String adCallId, String installationId);

    void onWaterfallAdRequestFailed(ConfigInfo configInfo, String appId, String adUnitId, String adCallId, String installationId);

    /**
     * All line item callbacks share one parameter order: line item, network, config, the ids, the
     * usage type, and then installationId last.
     */
    void onLineItemAdRequested(String lineItemId, AdNetwork adNetwork, ConfigInfo configInfo, String appId, String adUnitId, String adCallId, Enums.UsageType usageType, String installationId);

    void onLineItemAdReceived(String lineItemId, AdNetwork adNetwork, ConfigInfo configInfo, String appId, String adUnitId, String adCallId, Enums.UsageType usageType, String installationId);

    void onLineItemAdRequestFailed(String lineItemId, AdNetwork adNetwork, ConfigInfo configInfo, String appId, String adUnitId, String adCallId, Enums.UsageType usageType, String installationId);

    void onLineItemAdShown(String lineItemId, AdNetwork adNetwork, ConfigInfo configInfo, String appId, String adUnitId, String adCallId, Enums.UsageType usageType, String installationId);

    void onLineItemImpression(String lineItemId, AdNetwork adNetwork, ConfigInfo configInfo, String appId, String adUnitId, String adCallId, Enums.UsageType usageType, String installationId);

    void onLineItemClick(String lineItemId, AdNetwork adNetwork, ConfigInfo configInfo, String appId, String adUnitId, String adCallId, Enums.UsageType usageType, String installationId);

    void onLineItemRewardCallback(String lineItemId, AdNetwork adNetwork, ConfigInfo configInfo, String appId, String adUnitId, String adCallId, Enums.UsageType usageType, String installationId);

    void onLineItemComplete(String lineItemId, AdNetwork adNetwork, ConfigInfo configInfo, String appId, String adUnitId, String adCallId, Enums.UsageType usageType, String installationId);

    /**
     * Ad unit calls are keyed by adCallId like the waterfall callbacks, but they carry no
     * ConfigInfo.
     */
    void onAdUnitLoadCalled(String appId, String adUnitId, String adCallId, String installationId);

    void onAdUnitShowCalled(String appId, String adUnitId, String adCallId, String installationId);

    /**
     * Initialization callbacks take only the app id and the installation id, with no ad unit or
     * call id.
     */
    void onInitializeCalled(String appId, String installationId);

    void onInitializeSuccess(String appId, String installationId);

    void onInitializeFailed(String appId, String installationId);

    void onAdUnitConfigRequested(String appId, String adUnitId, String adCallId, String installationId);

    void onAdUnitConfigRequestSucceeded(String appId, String adUnitId, String adCallId, String installationId);

    void onAdUnitConfigRequestFailed(String appId, String adUnitId, String adCallId, String installationId);
}
