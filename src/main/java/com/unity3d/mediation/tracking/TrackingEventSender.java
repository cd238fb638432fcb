/*
 * Turns SDK lifecycle callbacks into protobuf tracking events and hands each one to the retry
 * manager for delivery to one of four endpoints under baseUrl. Every TrackingListener callback
 * picks an action constant and delegates to one of four send methods, which fill in the platform,
 * a fresh random event id, the SDK version and, when present, the installation id, then wrap the
 * builder in an event-specific task. Delivery outcomes return through an HttpCallback that logs
 * them, forwards failed responses and exceptions to the diagnostic sink through two static report
 * helpers, and closes the response. The class keeps no mutable state of its own; the injected
 * collaborators are read on every send.
 */
package com.unity3d.mediation.tracking;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.extractor.g;
import com.google.gson.b;
import com.unity3d.mediation.deviceinfo.DeviceInfo;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.retrymanager.RetryHandler;
import com.unity3d.mediation.retrymanager.RetryManager;
import com.unity3d.mediation.tracking.v2.proto.AdUnitAction;
import com.unity3d.mediation.tracking.v2.proto.InitializationAction;
import com.unity3d.mediation.tracking.v2.proto.LineItemAction;
import com.unity3d.mediation.tracking.v2.proto.Platform;
import com.unity3d.mediation.tracking.v2.proto.TrackingEvents;
import com.unity3d.mediation.tracking.v2.proto.UsageType;
import com.unity3d.mediation.tracking.v2.proto.WaterfallAction;

import java.util.UUID;

import okhttp3.Response;

/**
 * Each listener callback becomes exactly one event send, and no callback blocks on the network
 * because all delivery goes through the retry handler.
 */
public final class TrackingEventSender implements TrackingListener {

  /**
   * The base URL of our server for tracking events.
   */
  public final String baseUrl = "https://tracking.example";

  public final b sessionStore;
  /**
   * Held but not read by any method in this class.
   */
  public final EventTracker eventTracker;
  /**
   * Receives every tracking HTTP error: non-successful responses carry their status code,
   * exceptions carry code 0.
   */
  public final DiagnosticEventSink diagnosticSink;
  /**
   * Supplies the SDK version written into every event of all four kinds.
   */
  public final DeviceInfo deviceInfo;
  /**
   * Declared as the interface but cast to RetryManager in every send, so the instance passed in
   * must be a RetryManager or each send throws ClassCastException.
   */
  public final RetryHandler retryPolicy;

  /**
   * Construct a new TrackingEventSender
   */
  public TrackingEventSender(b sessionStore, EventTracker eventTracker, DiagnosticEventSink diagnosticSink, DeviceInfo deviceInfo, RetryHandler retryPolicy) {
    this.sessionStore = sessionStore;
    this.eventTracker = eventTracker;
    this.diagnosticSink = diagnosticSink;
    this.deviceInfo = deviceInfo;
    this.retryPolicy = retryPolicy;
  }

  /**
   * Sends one waterfall event; besides the shared fields it copies config version, configuration
   * response instance id, waterfall id and A/B variant id from configInfo, so configInfo must not
   * be null.
   */
  public final void sendWaterfallEvent(WaterfallAction action,
                                  ConfigInfo configInfo,
                                  final String appId,
                                  final String adUnitId,
                                  String adCallId, String installationId) {
    String url = baseUrl + "/api/v1/waterfallevent";
    // Captured once so the log lines in both callbacks show the id that was sent, whatever
    // configInfo returns later.
    final String configurationResponseInstanceId = configInfo.getConfigurationResponseInstanceId();
    final TrackingEvents.WaterfallEvent.Builder eventBuilder = TrackingEvents.WaterfallEvent.newBuilder()
        .setPlatform(Platform.PLATFORM_ANDROID)
        .setTimestamp(g.currentTimestamp())
        .setId(UUID.randomUUID().toString())
        .setSessionId((String) sessionStore.a)
        .setAppId(appId)
        .setAdUnitId(adUnitId)
        .setAction(action)
        .setConfigVersion(configInfo.getConfigVersion())
        .setConfigurationResponseInstanceId(configurationResponseInstanceId)
        .setWaterfallId(configInfo.getWaterfallId())
        .setSdkVersion(deviceInfo.getSdkVersion())
        .setLoadCallId(adCallId)
        .setAbVariantId(configInfo.getAbVariantId());

    // The installation id is optional; protobuf builders reject null strings, so it is set only
    // when known, while the other string fields are set unconditionally and must be non-null.
    if (installationId != null) {
      eventBuilder.setInstallationId(installationId);
    }

    ((RetryManager) retryPolicy).execute(
        new WaterfallEventTask(this, eventBuilder, url),
        action.name() + " - " + url,
        new EventTracker.HttpCallback() {
          @Override
          public void onResponse(@NonNull Response response) {
            // Logged for every response, successful or not, before the status is checked.
            Logger.fine("Waterfall Tracking Event: "
                + configurationResponseInstanceId
                + " adUnitId: "
                + adUnitId
                + " eventType: "
                + action.name());

            // OkHttp counts only status 200 to 299 as successful; a 500, for example, goes to the
            // diagnostic sink with its message and code 500.
            if (!response.isSuccessful()) {
              reportSendResponse(TrackingEventSender.this, appId, adUnitId, configInfo.getConfigurationResponseInstanceId(), url, response);
            }

            // Closing releases the OkHttp connection and body; it runs after the report, which
            // still needs the message and code, and on both branches.
            response.close();
          }

          @Override
          public void onFailure(@NonNull Exception e) {
            Logger.fine("Failed to send Waterfall Tracking Event: "
                + configurationResponseInstanceId
                + " adUnitId: "
                + adUnitId
                + " eventType: "
                + action.name());

            // Exceptions such as timeouts or DNS errors land here instead of onResponse, and are
            // reported with the exception's toString text.
            reportSendFailure(TrackingEventSender.this, appId, adUnitId, configInfo.getConfigurationResponseInstanceId(), url, e);
          }
        },
        1);

  }

  /**
   * Sends one initialization event; it has no ad unit, waterfall or load call, so only app id,
   * action and the shared fields are set.
   */
  public final void sendInitializationEvent(final String appId,
                                       InitializationAction action, String installationId) {
    String url = baseUrl + "/api/v1/initializationevent";
    TrackingEvents.InitializationEvent.Builder eventBuilder = TrackingEvents.InitializationEvent.newBuilder()
        .setAppId(appId)
        .setPlatform(Platform.PLATFORM_ANDROID)
        .setAction(action)
        .setId(UUID.randomUUID().toString())
        .setTimestamp(g.currentTimestamp())
        .setSessionId((String) sessionStore.a)
        .setSdkVersion(deviceInfo.getSdkVersion());

    // Same optional-field rule as the other senders: skipped when the installation id is null.
    if (installationId != null) {
      eventBuilder.setInstallationId(installationId);
    }

    ((RetryManager) retryPolicy).execute(
        new InitializationEventTask(this, eventBuilder, url),
        action.name()
            + " - "
            + url,
        new EventTracker.HttpCallback() {
          @Override
          public void onResponse(@NonNull Response response) {
            Logger.fine("App Tracking Event with appId: "
                + appId
                + ", eventType: "
                + action.name());

            // The diagnostic report expects ad unit and configuration ids, which an initialization
            // event lacks, so the same fixed constant string is passed in both positions.
            if (!response.isSuccessful()) {
              reportSendResponse(TrackingEventSender.this, appId, "00000000-0000-0000-0000-000000000000", "00000000-0000-0000-0000-000000000000", url, response);
            }

            // Closed whether or not the status was successful.
            response.close();
          }

          @Override
          public void onFailure(@NonNull Exception e) {
            Logger.fine("Failed to send App Tracking Event with appId: "
                + appId
                + ", eventType: "
                + action.name());

            // Same fixed constants as the response branch, so success-path and failure-path
            // reports for initialization carry identical id fields.
            reportSendFailure(TrackingEventSender.this, appId, "00000000-0000-0000-0000-000000000000", "00000000-0000-0000-0000-000000000000", url, e);
          }
        },
        1);
  }

  /**
   * Sends one ad unit event tied to a single load or show call through adCallId; no configuration
   * data is attached.
   */
  public final void sendAdUnitEvent(final String appId,
                               final String adUnitId,
                               AdUnitAction action,
                               String adCallId,
                               String installationId) {
    String url = baseUrl + "/api/v1/adunitevent";

    // Unlike the waterfall and line item events, no config version, waterfall id or A/B variant is
    // set here.
    TrackingEvents.AdUnitEvent.Builder eventBuilder = TrackingEvents.AdUnitEvent.newBuilder()
        .setAppId(appId)
        .setPlatform(Platform.PLATFORM_ANDROID)
        .setAdUnitId(adUnitId)
        .setAction(action)
        .setId(UUID.randomUUID().toString())
        .setTimestamp(g.currentTimestamp())
        .setSessionId((String) sessionStore.a)
        .setSdkVersion(deviceInfo.getSdkVersion())
        .setLoadCallId(adCallId);

    // The installation id is added only when non-null.
    if (installationId != null) {
      eventBuilder.setInstallationId(installationId);
    }

    ((RetryManager) retryPolicy).execute(
        new AdUnitEventTask(this, eventBuilder, url),
        action.name()
            + " - "
            + url,
        new EventTracker.HttpCallback() {
          @Override
          public void onResponse(@NonNull Response response) {
            Logger.fine("Ad Unit Tracking Event with adUnitId: "
                + adUnitId
                + ", eventType: "
                + action.name());

            // The configuration response instance id argument is a fixed constant here, since this
            // method takes no ConfigInfo.
            if (!response.isSuccessful()) {
              reportSendResponse(TrackingEventSender.this, appId, adUnitId, "00000000-0000-0000-0000-000000000000", url, response);
            }

            // Always closed after logging and the optional report.
            response.close();
          }

          @Override
          public void onFailure(@NonNull Exception e) {
            Logger.fine("Failed to send Ad Unit Tracking Event with adUnitId: "
                + adUnitId
                + ", eventType: "
                + action.name());

            // Reports the exception text with the same fixed configuration id constant as the
            // response branch.
            reportSendFailure(TrackingEventSender.this, appId, adUnitId, "00000000-0000-0000-0000-000000000000", url, e);
          }
        },
        1);
  }

  /**
   * Sends one line item event, the richest kind: the waterfall fields plus line item id, ad
   * network id and a usage type mapped from the instantiation service enum.
   */
  public final void sendLineItemEvent(final String lineItemId,
                                 final String adNetworkId,
                                 LineItemAction action,
                                 ConfigInfo configInfo,
                                 final String appId,
                                 final String adUnitId,
                                 final String adCallId,
                                 Enums.UsageType usageType,
                                 String installationId) {
    String url = baseUrl + "/api/v1/lineitemevent";
    final String configurationResponseInstanceId = configInfo.getConfigurationResponseInstanceId();
    // Map the instantiation service usage type onto the tracking usage type
    int ordinal = usageType.ordinal();
    // The mapping uses the position of the constant in Enums.UsageType: position 1 gives
    // TRADITIONAL, position 2 gives HEADER_BIDDER, and any other position, such as 0 or 3, gives
    // UNKNOWN, so reordering that enum silently changes what is sent.
    UsageType trackingUsageType = ordinal != 1
        ? ordinal != 2 ? UsageType.USAGE_TYPE_UNKNOWN : UsageType.USAGE_TYPE_HEADER_BIDDER
        : UsageType.USAGE_TYPE_TRADITIONAL;
    // Fields not derived from configInfo come straight from the arguments; adNetworkId has already
    // been turned into a string by the calling listener method.
    final TrackingEvents.LineItemEvent.Builder eventBuilder = TrackingEvents.LineItemEvent.newBuilder()
        .setPlatform(Platform.PLATFORM_ANDROID)
        .setTimestamp(g.currentTimestamp())
        .setId(UUID.randomUUID().toString())
        .setSessionId((String) sessionStore.a)
        .setAppId(appId)
        .setAdUnitId(adUnitId)
        .setLineItemId(lineItemId)
        .setAdNetworkId(adNetworkId)
        .setAction(action)
        .setConfigVersion(configInfo.getConfigVersion())
        .setConfigurationResponseInstanceId(configurationResponseInstanceId)
        .setWaterfallId(configInfo.getWaterfallId())
        .setSdkVersion(deviceInfo.getSdkVersion())
        .setLoadCallId(adCallId)
        .setUsageType(trackingUsageType)
        .setAbVariantId(configInfo.getAbVariantId());

    // Optional installation id, set only when non-null.
    if (installationId != null) {
      eventBuilder.setInstallationId(installationId);
    }

    ((RetryManager) retryPolicy).execute(
        new LineItemEventTask(this, eventBuilder, url),
        action.name() + " - " + url,
        new EventTracker.HttpCallback() {
          @Override
          public void onResponse(@NonNull Response response) {
            // The network id is logged as well, since one waterfall can produce events for several
            // networks under the same configuration id.
            Logger.fine("Line Item Tracking Event: "
                + configurationResponseInstanceId
                + " adUnitId: "
                + adUnitId
                + " adNetworkId: "
                + adNetworkId
                + " eventType: "
                + action.name());

            // Non-2xx responses are reported with the real configuration id, which configInfo is
            // read for again at this point.
            if (!response.isSuccessful()) {
              reportSendResponse(TrackingEventSender.this, appId, adUnitId, configInfo.getConfigurationResponseInstanceId(), url, response);
            }

            // Closed on both paths, after any report has read the message and code.
            response.close();
          }

          @Override
          public void onFailure(@NonNull Exception e) {
            Logger.fine("Failed to send Line Item Tracking Event: "
                + configurationResponseInstanceId
                + " adUnitId: "
                + adUnitId
                + " adNetworkId: "
                + adNetworkId
                + " eventType: "
                + action.name());

            // Reported with the same identifiers as the response branch, the exception text in
            // place of the HTTP message.
            reportSendFailure(TrackingEventSender.this, appId, adUnitId, configInfo.getConfigurationResponseInstanceId(), url, e);
          }
        },
        1);
  }

  /**
   * Static and given the sender explicitly so the anonymous callbacks can call it with
   * TrackingEventSender.this; it only forwards to the diagnostic sink.
   */
  public static void reportSendFailure(TrackingEventSender sender,
                                 String appId,
                                 String adUnitId,
                                 String configurationResponseInstanceId,
                                 String url,
                                 Exception ex) {
    int errorCode = 0; // 0 signals that this was a general error
    sender.diagnosticSink.reportTrackingServiceHttpError(appId,
                adUnitId,
                configurationResponseInstanceId,
                url,
                ex.toString(),
                errorCode);
  }

  /**
   * Used only for responses that arrived but were not successful; the HTTP reason phrase and
   * status code are forwarded unchanged.
   */
  public static void reportSendResponse(TrackingEventSender sender,
                                  String appId,
                                  String adUnitId,
                                  String configurationResponseInstanceId,
                                  String url,
                                  Response response) {
    sender.diagnosticSink.reportTrackingServiceHttpError(appId,
                adUnitId,
                configurationResponseInstanceId,
                url,
                response.message(),
                response.code());
  }

  /**
   * The listener callbacks below hold no logic of their own: each fixes the action constant and
   * passes its arguments through unchanged.
   */
  @Override
  public final void onWaterfallAdRequested(ConfigInfo configInfo,
                                     String appId,
                                     String adUnitId,
                                     String adCallId,
                                     String installationId) {
    sendWaterfallEvent(WaterfallAction.WATERFALL_ACTION_AD_REQUESTED, configInfo, appId, adUnitId, adCallId, installationId);
  }

  @Override
  public final void onWaterfallAdRequestFailed(ConfigInfo configInfo,
                                         String appId, String adUnitId, String adCallId, String installationId) {
    // Shares the endpoint and payload layout with the ad-requested event; only the action differs.
    sendWaterfallEvent(WaterfallAction.WATERFALL_ACTION_AD_REQUEST_FAILED, configInfo, appId, adUnitId, adCallId, installationId);
  }

  @Override
  public final void onLineItemAdRequested(final String lineItemId,
                                    final AdNetwork adNetwork,
                                    ConfigInfo configInfo,
                                    String appId,
                                    String adUnitId,
                                    String adCallId,
                                    Enums.UsageType usageType, String installationId) {
    // The AdNetwork is passed through g.getNetworkName, and the String it returns is what the
    // event stores as adNetworkId.
    sendLineItemEvent(lineItemId, g.getNetworkName(adNetwork), LineItemAction.LINE_ITEM_ACTION_AD_REQUESTED, configInfo, appId, adUnitId, adCallId, usageType, installationId);
  }

  @Override
  public final void onLineItemAdReceived(String lineItemId,
                                   AdNetwork adNetwork,
                                   ConfigInfo configInfo,
                                   String appId,
                                   String adUnitId,
                                   String adCallId,
                                   Enums.UsageType usageType, String installationId) {
    // Same conversion and payload as the ad-requested callback, with the received action.
    sendLineItemEvent(lineItemId, g.getNetworkName(adNetwork), LineItemAction.LINE_ITEM_ACTION_AD_RECEIVED, configInfo, appId, adUnitId, adCallId, usageType, installationId);
  }

  @Override
  public final void onLineItemAdRequestFailed(String lineItemId,
                                        AdNetwork adNetwork,
                                        ConfigInfo configInfo,
                                        String appId,
                                        String adUnitId,
                                        String adCallId,
                                        Enums.UsageType usageType, String installationId) {
    // The failure is sent as an ordinary event; nothing here retries the ad request itself.
    sendLineItemEvent(lineItemId, g.getNetworkName(adNetwork), LineItemAction.LINE_ITEM_ACTION_AD_REQUEST_FAILED, configInfo, appId, adUnitId, adCallId, usageType, installationId);
  }

  @Override
  public final void onLineItemAdShown(String lineItemId,
                                AdNetwork adNetwork,
                                ConfigInfo configInfo,
                                String appId,
                                String adUnitId,
                                String adCallId,
                                Enums.UsageType usageType, String installationId) {
    // Same line item payload, marking the shown step.
    sendLineItemEvent(lineItemId, g.getNetworkName(adNetwork), LineItemAction.LINE_ITEM_ACTION_AD_SHOWN, configInfo, appId, adUnitId, adCallId, usageType, installationId);
  }

  @Override
  public final void onLineItemImpression(String lineItemId,
                                   AdNetwork adNetwork,
                                   ConfigInfo configInfo,
                                   String appId,
                                   String adUnitId,
                                   String adCallId,
                                   Enums.UsageType usageType, String installationId) {
    // Same line item payload, marking the impression.
    sendLineItemEvent(lineItemId, g.getNetworkName(adNetwork), LineItemAction.LINE_ITEM_ACTION_IMPRESSION, configInfo, appId, adUnitId, adCallId, usageType, installationId);
  }

  @Override
  public final void onLineItemClick(String lineItemId,
                              AdNetwork adNetwork,
                              ConfigInfo configInfo,
                              String appId,
                              String adUnitId,
                              String adCallId,
                              Enums.UsageType usageType, String installationId) {
    // Same line item payload, marking a click.
    sendLineItemEvent(lineItemId, g.getNetworkName(adNetwork), LineItemAction.LINE_ITEM_ACTION_CLICK, configInfo, appId, adUnitId, adCallId, usageType, installationId);
  }

  @Override
  public final void onLineItemRewardCallback(String lineItemId,
                                       AdNetwork adNetwork,
                                       ConfigInfo configInfo,
                                       String appId,
                                       String adUnitId,
                                       String adCallId,
                                       Enums.UsageType usageType, String installationId) {
    // Same line item payload, marking the reward callback.
    sendLineItemEvent(lineItemId, g.getNetworkName(adNetwork), LineItemAction.LINE_ITEM_ACTION_REWARD_CALLBACK, configInfo, appId, adUnitId, adCallId, usageType, installationId);
  }

  @Override
  public final void onLineItemComplete(String lineItemId,
                                 AdNetwork adNetwork,
                                 ConfigInfo configInfo,
                                 String appId,
                                 String adUnitId,
                                 String adCallId,
                                 Enums.UsageType usageType, String installationId) {
    // Same line item payload, marking completion.
    sendLineItemEvent(lineItemId, g.getNetworkName(adNetwork), LineItemAction.LINE_ITEM_ACTION_COMPLETE, configInfo, appId, adUnitId, adCallId, usageType, installationId);
  }

  @Override
  public final void onAdUnitLoadCalled(String appId, String adUnitId, String adCallId, String installationId) {
    // Load and show calls both go to the ad unit endpoint and differ only in the action constant.
    sendAdUnitEvent(appId, adUnitId, AdUnitAction.AD_UNIT_ACTION_LOAD_CALLED, adCallId, installationId);
  }

  @Override
  public final void onAdUnitShowCalled(String appId, String adUnitId, String adCallId, String installationId) {
    sendAdUnitEvent(appId, adUnitId, AdUnitAction.AD_UNIT_ACTION_SHOW_CALLED, adCallId, installationId);
  }

  @Override
  public final void onInitializeCalled(String appId, String installationId) {
    // The three initialization callbacks share one sender and differ only in the action constant.
    sendInitializationEvent(appId, InitializationAction.INITIALIZATION_ACTION_INITIALIZE_CALLED, installationId);
  }

  @Override
  public final void onInitializeSuccess(String appId, String installationId) {
    sendInitializationEvent(appId, InitializationAction.INITIALIZATION_ACTION_INITIALIZE_SUCCESS, installationId);
  }

  @Override
  public final void onInitializeFailed(String appId, String installationId) {
    sendInitializationEvent(appId, InitializationAction.INITIALIZATION_ACTION_INITIALIZE_FAILED, installationId);
  }

  @Override
  public final void onAdUnitConfigRequested(String appId, String adUnitId, String adCallId, String installationId) {
    // Configuration request progress is tracked as ad unit events, not waterfall events, so it
    // carries no ConfigInfo fields.
    sendAdUnitEvent(appId, adUnitId, AdUnitAction.AD_UNIT_ACTION_CONFIGURATION_REQUESTED, adCallId, installationId);
  }

  @Override
  public final void onAdUnitConfigRequestSucceeded(String appId, String adUnitId, String adCallId, String installationId) {
    sendAdUnitEvent(appId, adUnitId, AdUnitAction.AD_UNIT_ACTION_CONFIGURATION_REQUEST_SUCCESS, adCallId, installationId);
  }

  @Override
  public final void onAdUnitConfigRequestFailed(String appId, String adUnitId, String adCallId, String installationId) {
    // A failed configuration request produces only this ad unit event; no diagnostic report is
    // made unless the tracking send itself fails.
    sendAdUnitEvent(appId, adUnitId, AdUnitAction.AD_UNIT_ACTION_CONFIGURATION_REQUEST_FAILED, adCallId, installationId);
  }
}
