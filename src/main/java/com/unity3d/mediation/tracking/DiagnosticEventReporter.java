/*
 * Builds diagnostic protobuf events for steps of the mediation SDK's life (SDK and adapter
 * initialization, configuration fetch, ad unit create, load, show and reward, header-bidding
 * tokens, waterfall depth) and posts them over HTTP. Each report method packs its inputs into a
 * string-tag map and an int-tag map, picks an event type (for ad units, by the ad unit type's
 * ordinal) and hands everything to sendDiagnosticEvent. That method adds the shared context to
 * each event: device data and SDK version from deviceInfoProvider, a session id from sessionStore,
 * the optional installationId, a fresh random id and a timestamp. The enabled flag, set through
 * setEnabled, gates all sending, and each request gets a DiagnosticResponseCallback that only logs
 * the outcome.
 */
package com.unity3d.mediation.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import advert.DeviceConnectivity;

import com.unity3d.mediation.deviceinfo.DeviceData;
import com.unity3d.mediation.deviceinfo.DeviceInfo;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.AdapterSummary;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.tracking.v2.proto.AdUnitType;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEventType;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEvents;
import com.unity3d.mediation.tracking.v2.proto.NetworkType;
import com.unity3d.mediation.tracking.v2.proto.Platform;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public final class DiagnosticEventReporter implements DiagnosticEventSink {
    /**
     * Declared as EventTracker, but sendDiagnosticEvent casts it to HttpEventTracker inside its
     * try block, so with any other implementation each event ends in a logged exception instead of
     * a request.
     */
    public final EventTracker httpClient;

    /**
     * Source of the session id: sendDiagnosticEvent reads its field and casts it to String on
     * every event, so a change there shows up in the next event sent.
     */
    public final com.google.gson.b sessionStore;

    public final DeviceInfo deviceInfoProvider;

    /**
     * Optional: while null, events go out without an installation id field.
     */
    public String installationId;

    /**
     * Checked first in sendDiagnosticEvent; while false, the report methods still build their tag
     * maps, but no event is built or sent.
     */
    public boolean enabled = true;

    public DiagnosticEventReporter(@NonNull EventTracker eventTracker, @NonNull com.google.gson.b sessionStore, @NonNull DeviceInfo deviceInfoProvider) {
        httpClient = eventTracker;
        this.sessionStore = sessionStore;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setInstallationId2(@Nullable String installationId) {
        this.installationId = installationId;
    }

    /**
     * The error message tag is added only when non-null, and the fixed all-zero identifier stands
     * in as the ad unit id. No configuration response id is passed, so sendDiagnosticEvent fills
     * in the same constant.
     */
    @Override
    public void reportInitializationFailed(@NonNull String gameId, @Nullable String errorMessage) {
        Map<String, String> stringTags = new HashMap<>();
        if (errorMessage != null) {
            stringTags.put("ERROR_MESSAGE", errorMessage);
        }
        sendDiagnosticEvent(gameId, DiagnosticEventType.EVENT_TYPE_FAILED_TO_INITIALIZE_SDK, "00000000-0000-0000-0000-000000000000", null, stringTags, null);
    }

    @Override
    public void reportProtoParseFailed(@NonNull String gameId, @NonNull String configurationResponseId) {
        sendDiagnosticEvent(gameId, DiagnosticEventType.EVENT_TYPE_INSTANTIATION_SERVICE_PROTO_FAILED_TO_PARSE, configurationResponseId, null, null, null);
    }

    /**
     * The status code goes in as an int tag and the URL as a string tag; an empty URL is removed
     * by the empty-value filter in sendDiagnosticEvent.
     */
    @Override
    public void reportInstantiationServiceHttpError(@NonNull String gameId, @NonNull String configurationResponseId, @NonNull String url, int statusCode) {
        Map<String, Integer> intTags = new HashMap<>();
        intTags.put("STATUS_CODE", statusCode);
        Map<String, String> stringTags = new HashMap<>();
        stringTags.put("URL", url);
        sendDiagnosticEvent(gameId, DiagnosticEventType.EVENT_TYPE_INSTANTIATION_SERVICE_HTTP_ERROR, configurationResponseId, null, stringTags, intTags);
    }

    @Override
    public void reportMediationInitCalled(@NonNull String gameId) {
        sendDiagnosticEvent(gameId, DiagnosticEventType.EVENT_TYPE_MEDIATION_INIT_CALLED, "00000000-0000-0000-0000-000000000000", null, null, null);
    }

    /**
     * The tags are built before the ad unit type is checked, so for a type that is neither
     * rewarded nor interstitial they are discarded and no event is sent. ERROR_TYPE is the prefix
     * followed by the error's toString text.
     */
    @Override
    public void reportAdUnitLoadFailed(@NonNull String gameId, @NonNull AdUnitType adUnitType, @NonNull String adUnitId, @NonNull String configurationResponseId, @NonNull LoadError loadError, long loadStartTime) {
        Map<String, String> stringTags = new HashMap<>();
        stringTags.put("ERROR_TYPE", "LOAD_ERROR_" + loadError);

        Map<String, Integer> intTags = new HashMap<>();
        // The long elapsed value is narrowed to int by the cast: 3,000,000,000 ms becomes
        // -1,294,967,296, so any value past Integer.MAX_VALUE (about 24.8 days) wraps around.
        intTags.put("AD_UNIT_FAILED_TO_LOAD_TIME_MS", (int) com.google.android.exoplayer2.extractor.g.elapsedSince(loadStartTime));

        // ordinal 1 is rewarded, ordinal 2 is interstitial
        DiagnosticEventType adUnitEvent;
        switch (adUnitType.ordinal()) {
            case 1:
                adUnitEvent = DiagnosticEventType.EVENT_TYPE_REWARDED_ADUNIT_LOAD_FAILED;
                break;
            case 2:
                adUnitEvent = DiagnosticEventType.EVENT_TYPE_INTERSTITIAL_ADUNIT_LOAD_FAILED;
                break;
            default:
                // Any other ordinal returns here with no event and no log line; the same holds in
                // each ad unit report below.
                return;
        }
        sendDiagnosticEvent(gameId, adUnitEvent, adUnitId, configurationResponseId, stringTags, intTags);
    }

    /**
     * Sends the adapter error, message and line item, plus the network name and versions when an
     * adapter summary is found; the elapsed time is narrowed to int the same way as in
     * reportAdUnitLoadFailed.
     */
    @Override
    public void reportAdapterLoadFailed(@NonNull String gameId, @NonNull String adUnitId, @NonNull String lineItemId, @NonNull String configurationResponseId, @NonNull AdNetwork adNetwork, @NonNull AdapterLoadError adapterLoadError, @NonNull String errorMessage, long loadStartTime) {
        Map<String, String> stringTags = new HashMap<>();
        stringTags.put("ERROR_TYPE", "ADAPTER_LOAD_ERROR_" + adapterLoadError);
        stringTags.put("ERROR_MESSAGE", errorMessage);
        stringTags.put("LINE_ITEM_ID", lineItemId);
        addAdNetworkInfo(stringTags, adNetwork);

        Map<String, Integer> intTags = new HashMap<>();
        intTags.put("ADAPTER_FAILED_TO_LOAD_TIME_MS", (int) com.google.android.exoplayer2.extractor.g.elapsedSince(loadStartTime));

        sendDiagnosticEvent(gameId, DiagnosticEventType.EVENT_TYPE_ADAPTER_LOAD_FAILED, adUnitId, configurationResponseId, stringTags, intTags);
    }

    /**
     * The elapsed time arrives already measured and is only narrowed to int. No configuration
     * response id is given, so the fixed default is used.
     */
    @Override
    public void reportHeaderBiddingTokenFailed(@NonNull String gameId, @NonNull String adUnitId, @NonNull AdNetwork adNetwork, @NonNull HeaderBiddingTokenError headerBiddingTokenError, @NonNull String errorMessage, long elapsedTimeMillis) {
        Map<String, String> adNetworkInfoMap = new HashMap<>();
        addAdNetworkInfo(adNetworkInfoMap, adNetwork);
        adNetworkInfoMap.put("ERROR_TYPE", "HEADER_BIDDING_TOKEN_ERROR_" + headerBiddingTokenError);
        adNetworkInfoMap.put("ERROR_MESSAGE", errorMessage);

        Map<String, Integer> metrics = new HashMap<>();
        metrics.put("TOKEN_OPERATION_TIME_ELAPSED_IN_MILLISECONDS", (int) elapsedTimeMillis);

        sendDiagnosticEvent(gameId, DiagnosticEventType.EVENT_TYPE_GET_HB_TOKEN_FAILED, adUnitId, null, adNetworkInfoMap, metrics);
    }

    /**
     * Sends the waterfall id as a string tag and its total length as an int tag, keyed by ad unit
     * and configuration response.
     */
    @Override
    public void reportWaterfallTotalDepth(@NonNull String gameId, @NonNull String adUnitId, @NonNull String configurationResponseId, @NonNull String waterfallId, int waterfallTotalLength) {
        Map<String, String> stringTags = new HashMap<>();
        stringTags.put("WATERFALL_ID", waterfallId);

        Map<String, Integer> intTags = new HashMap<>();
        intTags.put("WATERFALL_TOTAL_LENGTH", waterfallTotalLength);

        sendDiagnosticEvent(gameId, DiagnosticEventType.EVENT_TYPE_WATERFALL_TOTAL_DEPTH, adUnitId, configurationResponseId, stringTags, intTags);
    }

    /**
     * The loaded index goes under the depth tag next to the total. For example, index 2 in a
     * waterfall of length 5 sends WATERFALL_LOADED_DEPTH 2 and WATERFALL_TOTAL_LENGTH 5.
     */
    @Override
    public void reportWaterfallLoadedDepth(@NonNull String gameId, @NonNull String adUnitId, @NonNull String configurationResponseId, @NonNull String waterfallId, int waterfallTotalLength, int waterfallLoadedIndex) {
        Map<String, String> stringTags = new HashMap<>();
        stringTags.put("WATERFALL_ID", waterfallId);

        Map<String, Integer> intTags = new HashMap<>();
        intTags.put("WATERFALL_TOTAL_LENGTH", waterfallTotalLength);
        intTags.put("WATERFALL_LOADED_DEPTH", waterfallLoadedIndex);

        sendDiagnosticEvent(gameId, DiagnosticEventType.EVENT_TYPE_WATERFALL_LOADED_DEPTH, adUnitId, configurationResponseId, stringTags, intTags);
    }

    /**
     * Carries no tags and no configuration response id, only the event type chosen from the ad
     * unit type and the ad unit id.
     */
    @Override
    public void reportAdUnitCreated(@NonNull String gameId, @NonNull AdUnitType adUnitType, @NonNull String adUnitId) {
        DiagnosticEventType adUnitEvent;
        switch (adUnitType.ordinal()) {
            case 1:
                adUnitEvent = DiagnosticEventType.EVENT_TYPE_REWARDED_ADUNIT_CREATED;
                break;
            case 2:
                adUnitEvent = DiagnosticEventType.EVENT_TYPE_INTERSTITIAL_ADUNIT_CREATED;
                break;
            default:
                return;
        }
        sendDiagnosticEvent(gameId, adUnitEvent, adUnitId, null, null, null);
    }

    /**
     * Same shape as reportAdUnitCreated, with the load-start event types.
     */
    @Override
    public void reportAdUnitLoad(@NonNull String gameId, @NonNull AdUnitType adUnitType, @NonNull String adUnitId) {
        DiagnosticEventType adUnitEvent;
        switch (adUnitType.ordinal()) {
            case 1:
                adUnitEvent = DiagnosticEventType.EVENT_TYPE_REWARDED_ADUNIT_LOAD;
                break;
            case 2:
                adUnitEvent = DiagnosticEventType.EVENT_TYPE_INTERSTITIAL_ADUNIT_LOAD;
                break;
            default:
                return;
        }
        sendDiagnosticEvent(gameId, adUnitEvent, adUnitId, null, null, null);
    }

    /**
     * Unlike the create and load-start events, this one carries the configuration response id, the
     * usage type, the line item, the network info and the load duration measured from
     * adLoadTimestamp.
     */
    @Override
    public void reportAdUnitLoaded(@NonNull String gameId, @NonNull AdUnitType adUnitType, @NonNull String adUnitId, @NonNull String configurationResponseId, @NonNull AdNetwork adNetwork, @NonNull String lineItemId, @NonNull Enums.UsageType usageType, long adLoadTimestamp) {
        Map<String, String> stringTags = new HashMap<>();
        stringTags.put("USAGE_TYPE", usageTypeToString(usageType));
        stringTags.put("LINE_ITEM_ID", lineItemId);
        addAdNetworkInfo(stringTags, adNetwork);

        Map<String, Integer> intTags = new HashMap<>();
        intTags.put("AD_UNIT_LOADED_TIME_MS", (int) com.google.android.exoplayer2.extractor.g.elapsedSince(adLoadTimestamp));

        DiagnosticEventType eventType;
        switch (adUnitType.ordinal()) {
            case 1:
                eventType = DiagnosticEventType.EVENT_TYPE_REWARDED_ADUNIT_LOADED;
                break;
            case 2:
                eventType = DiagnosticEventType.EVENT_TYPE_INTERSTITIAL_ADUNIT_LOADED;
                break;
            default:
                return;
        }
        sendDiagnosticEvent(gameId, eventType, adUnitId, configurationResponseId, stringTags, intTags);
    }

    /**
     * The duration is measured from the load timestamp, so it covers the time from load to show;
     * no line item tag is sent here.
     */
    @Override
    public void reportAdUnitShow(@NonNull String gameId, @NonNull AdUnitType adUnitType, @NonNull String adUnitId, @NonNull String configurationResponseId, @NonNull AdNetwork adNetwork, @NonNull Enums.UsageType usageType, long adLoadTimestamp) {
        Map<String, String> stringTags = new HashMap<>();
        stringTags.put("USAGE_TYPE", usageTypeToString(usageType));
        addAdNetworkInfo(stringTags, adNetwork);

        Map<String, Integer> intTags = new HashMap<>();
        intTags.put("AD_UNIT_LOADED_TO_SHOW_TIME_MS", (int) com.google.android.exoplayer2.extractor.g.elapsedSince(adLoadTimestamp));

        DiagnosticEventType eventType;
        switch (adUnitType.ordinal()) {
            case 1:
                eventType = DiagnosticEventType.EVENT_TYPE_REWARDED_ADUNIT_SHOW;
                break;

            case 2:
                eventType = DiagnosticEventType.EVENT_TYPE_INTERSTITIAL_ADUNIT_SHOW;
                break;

            default:
                return;
        }

        sendDiagnosticEvent(gameId, eventType, adUnitId, configurationResponseId, stringTags, intTags);
    }

    /**
     * Sends no int tags; the show error is written after the SHOW_ERROR_ prefix, and the usage
     * type is mapped through usageTypeToString.
     */
    @Override
    public void reportAdUnitShowFailed(@NonNull String gameId, @NonNull AdUnitType adUnitType, @NonNull String adUnitId, @NonNull String configurationResponseId, @NonNull String lineItemId, @NonNull AdNetwork adNetwork, @NonNull Enums.UsageType usageType, @NonNull ShowError showError) {
        Map<String, String> stringTags = new HashMap<>();
        stringTags.put("LINE_ITEM_ID", lineItemId);
        stringTags.put("ERROR_TYPE", "SHOW_ERROR_" + showError);
        stringTags.put("USAGE_TYPE", usageTypeToString(usageType));
        addAdNetworkInfo(stringTags, adNetwork);

        DiagnosticEventType eventType;
        switch (adUnitType.ordinal()) {
            case 1:
                eventType = DiagnosticEventType.EVENT_TYPE_REWARDED_ADUNIT_SHOW_FAILED;
                break;

            case 2:
                eventType = DiagnosticEventType.EVENT_TYPE_INTERSTITIAL_ADUNIT_SHOW_FAILED;
                break;

            default:
                return;
        }

        sendDiagnosticEvent(gameId, eventType, adUnitId, configurationResponseId, stringTags, null);
    }

    /**
     * Used only for rewarded ad units, so there is no type switch. The reward name and value are
     * sent as strings, and an empty value is dropped by the filter in sendDiagnosticEvent.
     */
    @Override
    public void reportRewardedUserRewarded(@NonNull String gameId, @NonNull String adUnitId, @NonNull String configurationResponseId, @NonNull AdNetwork adNetwork, @NonNull String rewardName, @NonNull String rewardValue) {
        Map<String, String> stringTags = new HashMap<>();
        stringTags.put("REWARD_TYPE", rewardName);
        stringTags.put("REWARD_AMOUNT", rewardValue);
        addAdNetworkInfo(stringTags, adNetwork);
        sendDiagnosticEvent(gameId, DiagnosticEventType.EVENT_TYPE_REWARDED_ADUNIT_USER_REWARDED, adUnitId, configurationResponseId, stringTags, null);
    }

    /**
     * The initialization parameters are copied in after the network info and usage type. A
     * parameter whose key matches AD_NETWORK_NAME, ADAPTER_VERSION, AD_NETWORK_SDK_VERSION or
     * USAGE_TYPE therefore replaces that tag.
     */
    @Override
    public void reportAdapterInitCalled(@NonNull String gameId, @NonNull AdNetwork adNetwork, @Nullable Map initializationParameters, @Nullable Enums.UsageType usageType) {
        Map<String, String> stringTags = new HashMap<>();
        addAdNetworkInfo(stringTags, adNetwork);
        if (usageType != null) {
            stringTags.put("USAGE_TYPE", usageTypeToString(usageType));
        }
        if (initializationParameters != null) {
            stringTags.putAll(initializationParameters);
        }
        sendDiagnosticEvent(gameId, DiagnosticEventType.EVENT_TYPE_ADAPTER_INIT_CALLED, "00000000-0000-0000-0000-000000000000", null, stringTags, null);
    }

    /**
     * As in reportAdapterInitCalled, the parameters are copied after the network info and can
     * replace its tags; the init time is narrowed to int.
     */
    @Override
    public void reportAdapterInitSuccess(@NonNull String gameId, @NonNull AdNetwork adNetwork, @Nullable Map initializationParameters, long initTimeMillis) {
        Map<String, String> stringTags = new HashMap<>();
        addAdNetworkInfo(stringTags, adNetwork);
        if (initializationParameters != null) {
            stringTags.putAll(initializationParameters);
        }
        Map<String, Integer> intTags = new HashMap<>();
        intTags.put("SDK_INIT_TIME_MS", (int) initTimeMillis);
        sendDiagnosticEvent(gameId, DiagnosticEventType.EVENT_TYPE_ADAPTER_INIT_SUCCESS, "00000000-0000-0000-0000-000000000000", null, stringTags, intTags);
    }

    /**
     * ADAPTER_INITIALIZATION_ERROR is put first, so a parameter with that key replaces it.
     * ERROR_MESSAGE is put last, so a non-null message wins over a parameter with that key.
     */
    @Override
    public void reportAdapterInitFailed(@NonNull String gameId, @NonNull AdNetwork adNetwork, @Nullable Map initializationParameters, long initTimeMillis, @Nullable String errorMessage, @NonNull AdapterInitializationError adapterInitializationError) {
        Map<String, String> stringTags = new HashMap<>();
        stringTags.put("ADAPTER_INITIALIZATION_ERROR", adapterInitializationError.toString());

        addAdNetworkInfo(stringTags, adNetwork);
        if (initializationParameters != null) {
            stringTags.putAll(initializationParameters);
        }
        if (errorMessage != null) {
            stringTags.put("ERROR_MESSAGE", errorMessage);
        }

        Map<String, Integer> intTags = new HashMap<>();
        intTags.put("SDK_INIT_TIME_MS", (int) initTimeMillis);
        sendDiagnosticEvent(gameId, DiagnosticEventType.EVENT_TYPE_ADAPTER_INIT_FAILED, "00000000-0000-0000-0000-000000000000", null, stringTags, intTags);
    }

    /**
     * Sends the failing URL, the message and the HTTP status, tied to the ad unit and
     * configuration response whose tracking call failed.
     */
    @Override
    public void reportTrackingServiceHttpError(@NonNull String gameId, @NonNull String adUnitId, @NonNull String configurationResponseId, @NonNull String url, @NonNull String errorMessage, int statusCode) {
        Map<String, String> stringTags = new HashMap<>();
        stringTags.put("URL", url);
        stringTags.put("ERROR_MESSAGE", errorMessage);

        Map<String, Integer> intTags = new HashMap<>();
        intTags.put("STATUS_CODE", statusCode);
        sendDiagnosticEvent(gameId, DiagnosticEventType.EVENT_TYPE_TRACKING_SERVICE_HTTP_ERROR, adUnitId, configurationResponseId, stringTags, intTags);
    }

    /**
     * The success counterpart of reportHeaderBiddingTokenFailed: it carries only the network info
     * and the narrowed elapsed time, and no configuration response id.
     */
    @Override
    public void reportGetHbTokenSuccess(@NonNull String gameId, @NonNull String adUnitId, @NonNull AdNetwork adNetwork, long elapsedTimeMillis) {
        Map<String, String> stringTags = new HashMap<>();
        addAdNetworkInfo(stringTags, adNetwork);

        Map<String, Integer> intTags = new HashMap<>();
        intTags.put("TOKEN_OPERATION_TIME_ELAPSED_IN_MILLISECONDS", (int) elapsedTimeMillis);
        sendDiagnosticEvent(gameId, DiagnosticEventType.EVENT_TYPE_GET_HB_TOKEN_SUCCESS, adUnitId, null, stringTags, intTags);
    }

    /**
     * Looks up the adapter summary for the network. When none is found, the map is left unchanged
     * and the event goes out without the network name or versions. Summary fields that are null or
     * empty are later removed by the filter in sendDiagnosticEvent.
     */
    public final void addAdNetworkInfo(@NonNull Map<String, String> stringTags, @Nullable AdNetwork adNetwork) {
        AdapterSummary adapterSummary = MediationAdaptersManager.INSTANCE.getInfoForAdNetwork(adNetwork);
        if (adapterSummary != null) {
            stringTags.put("AD_NETWORK_NAME", com.google.android.exoplayer2.extractor.g.getNetworkName(adapterSummary.adNetwork));
            stringTags.put("ADAPTER_VERSION", adapterSummary.adapterSDKVersion);
            stringTags.put("AD_NETWORK_SDK_VERSION", adapterSummary.adNetworkSDKVersion);
        }
    }

    /**
     * Turns one report into a DiagnosticsEvent and posts it. A null adUnitId or installationId
     * leaves that field unset, and a null or empty tag map adds no tags.
     */
    public final void sendDiagnosticEvent(@NonNull String gameId, @NonNull DiagnosticEventType eventType, @Nullable String adUnitId, @Nullable String configurationResponseId, @Nullable Map<String, String> stringTags, @Nullable Map<String, Integer> intTags) {
        if (!enabled) {
            return;
        }

        // Protobuf builder setters reject null strings, so a missing id is replaced with the
        // constant rather than passed through.
        String effectiveConfigurationResponseId = (configurationResponseId == null)
                ? "00000000-0000-0000-0000-000000000000"
                : configurationResponseId;

        DiagnosticEvents.DiagnosticsEvent.Builder builder = DiagnosticEvents.DiagnosticsEvent.newBuilder();

        builder.setPlatform(Platform.PLATFORM_ANDROID);
        builder.setSdkVersion(deviceInfoProvider.getSdkVersion());

        // The device data is fetched on every event, so connectivity changes are reflected in the
        // next event.
        DeviceData deviceData = deviceInfoProvider.getDeviceData();
        // connectivity ordinal 0 is cellular, 1 is wifi
        int connectivityOrdinal = DeviceConnectivity.ordinal(deviceData.connectivityType);
        // Any ordinal other than those two maps to NETWORK_TYPE_UNKNOWN.
        NetworkType networkType = connectivityOrdinal != 0
                ? connectivityOrdinal != 1 ? NetworkType.NETWORK_TYPE_UNKNOWN
                : NetworkType.NETWORK_TYPE_WIFI
                : NetworkType.NETWORK_TYPE_CELLULAR;
        // The API level is sent as its decimal string form.
        DiagnosticEvents.DiagnosticsEvent.DeviceInfo diagnosticsDeviceInfo = DiagnosticEvents.DiagnosticsEvent.DeviceInfo.newBuilder()
                .setMake(deviceData.make)
                .setModel(deviceData.model)
                .setApiLevel(String.valueOf(deviceData.apiLevel))
                .setOsVersion(deviceData.osVersion)
                .setNetworkType(networkType)
                .build();

        builder.setDeviceInfo(diagnosticsDeviceInfo);
        builder.setMadeWithUnity(deviceInfoProvider.isMadeWithUnity());
        builder.setAppId(gameId);
        builder.setEventType(eventType);
        builder.setTimestamp(com.google.android.exoplayer2.extractor.g.currentTimestamp());
        builder.setConfigurationResponseInstanceId(effectiveConfigurationResponseId);
        // Each event gets a fresh random UUID, so repeated reports of the same kind still have
        // distinct ids.
        builder.setId(UUID.randomUUID().toString());
        builder.setSessionId((String) this.sessionStore.a);

        if (adUnitId != null) {
            builder.setAdUnitId(adUnitId);
        }
        if (installationId != null) {
            builder.setInstallationId(installationId);
        }

        // The filter removes entries from the caller's map itself. For example, {URL="",
        // ERROR_MESSAGE="timeout"} leaves only ERROR_MESSAGE, and a map emptied this way adds no
        // string tags.
        if (stringTags != null) {
            // drop tags without a value
            Iterator<Map.Entry<String, String>> iterator = stringTags.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                if (next.getValue() == null || next.getValue().isEmpty()) {
                    iterator.remove();
                }
            }

            if (stringTags.size() > 0) {
                builder.putAllStringTags(stringTags);
            }
        }

        // Int tags have no value filter, so zero and negative values, including wrapped durations,
        // are sent as given.
        if (intTags != null && intTags.size() > 0) {
            builder.putAllIntTags(intTags);
        }

        // Building, serializing, the HttpEventTracker cast and the request all sit inside the try,
        // so a failure in any of them is logged as severe and the report call returns normally.
        try {
            DiagnosticEvents.DiagnosticsEvent protoMessage = builder.build();
            byte[] protoByteArray = protoMessage.toByteArray();

            ((HttpEventTracker) httpClient).sendRequest(protoByteArray, "https://mediation-tracking.prd.mz.internal.unity3d.com/api/v2/diagnostic", new DiagnosticResponseCallback(eventType));
        } catch (Exception e) {
            Logger.severe("Send Diagnostic Event Exception: ", e);
        }
    }


    /**
     * Maps ordinals 1 and 2 to the traditional and header-bidder names; every other ordinal yields
     * USAGE_TYPE_UNKNOWN.
     */
    @NonNull
    public final String usageTypeToString(Enums.UsageType usageType) {
        switch (usageType.ordinal()) {
            case 1:
                return "USAGE_TYPE_TRADITIONAL";
            case 2:
                return "USAGE_TYPE_HEADER_BIDDER";
            default:
                return "USAGE_TYPE_UNKNOWN";
        }
    }
}
