/*
 * Declares one report method per diagnostic the SDK can emit, each taking the game id plus
 * whatever identifies the case: ad unit, configuration response, ad network, line item, error enum
 * or timing. InstantiationClient calls two of them, passing its NO_CONFIGURATION_ID because its
 * requests belong to no configuration response. The androidx annotations fix which arguments may
 * be null. Only the installation id, the error messages of reportInitializationFailed and
 * reportAdapterInitFailed, the initialization parameter maps and reportAdapterInitCalled's usage
 * type are @Nullable. Every other argument is @NonNull.
 */
package com.unity3d.mediation.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.tracking.v2.proto.AdUnitType;

import java.util.Map;

/**
 * Receives the SDK's diagnostic reports; DiagnosticEventReporter posts each as one event.
 */
public interface DiagnosticEventSink {
    void setEnabled(boolean enabled);

    /**
     * The installation id may be null, so implementations must accept clearing or never-set
     * values.
     */
    void setInstallationId2(@Nullable String installationId);

    void reportInitializationFailed(@NonNull String gameId, @Nullable String errorMessage);

    /**
     * InstantiationClient calls this only when an initialization response fails to parse;
     * configuration parse failures take another path.
     */
    void reportProtoParseFailed(@NonNull String gameId, @NonNull String configurationResponseId);

    /**
     * Called by InstantiationClient.post for every non-2xx answer, with the exact URL posted to
     * and the HTTP status, before the IOException is thrown.
     */
    void reportInstantiationServiceHttpError(@NonNull String gameId, @NonNull String configurationResponseId, @NonNull String url, int statusCode);

    void reportMediationInitCalled(@NonNull String gameId);

    /**
     * Load failure of the whole ad unit, as opposed to reportAdapterLoadFailed, which names one
     * line item and network.
     */
    void reportAdUnitLoadFailed(@NonNull String gameId, @NonNull AdUnitType adUnitType, @NonNull String adUnitId, @NonNull String configurationResponseId, @NonNull LoadError loadError, long loadStartTime);

    void reportAdapterLoadFailed(@NonNull String gameId, @NonNull String adUnitId, @NonNull String lineItemId, @NonNull String configurationResponseId, @NonNull AdNetwork adNetwork, @NonNull AdapterLoadError adapterLoadError, @NonNull String errorMessage, long loadStartTime);

    void reportHeaderBiddingTokenFailed(@NonNull String gameId, @NonNull String adUnitId, @NonNull AdNetwork adNetwork, @NonNull HeaderBiddingTokenError headerBiddingTokenError, @NonNull String errorMessage, long elapsedTimeMillis);

    void reportWaterfallTotalDepth(@NonNull String gameId, @NonNull String adUnitId, @NonNull String configurationResponseId, @NonNull String waterfallId, int waterfallTotalLength);

    /**
     * Sent with the same waterfall and total length as reportWaterfallTotalDepth, plus the index
     * at which an ad loaded.
     */
    void reportWaterfallLoadedDepth(@NonNull String gameId, @NonNull String adUnitId, @NonNull String configurationResponseId, @NonNull String waterfallId, int waterfallTotalLength, int waterfallLoadedIndex);

    void reportAdUnitCreated(@NonNull String gameId, @NonNull AdUnitType adUnitType, @NonNull String adUnitId);

    void reportAdUnitLoad(@NonNull String gameId, @NonNull AdUnitType adUnitType, @NonNull String adUnitId);

    void reportAdUnitLoaded(@NonNull String gameId, @NonNull AdUnitType adUnitType, @NonNull String adUnitId, @NonNull String configurationResponseId, @NonNull AdNetwork adNetwork, @NonNull String lineItemId, @NonNull Enums.UsageType usageType, long adLoadTimestamp);

    void reportAdUnitShow(@NonNull String gameId, @NonNull AdUnitType adUnitType, @NonNull String adUnitId, @NonNull String configurationResponseId, @NonNull AdNetwork adNetwork, @NonNull Enums.UsageType usageType, long adLoadTimestamp);

    void reportAdUnitShowFailed(@NonNull String gameId, @NonNull AdUnitType adUnitType, @NonNull String adUnitId, @NonNull String configurationResponseId, @NonNull String lineItemId, @NonNull AdNetwork adNetwork, @NonNull Enums.UsageType usageType, @NonNull ShowError showError);

    void reportRewardedUserRewarded(@NonNull String gameId, @NonNull String adUnitId, @NonNull String configurationResponseId, @NonNull AdNetwork adNetwork, @NonNull String rewardName, @NonNull String rewardValue);

    /**
     * The initialization parameters use a raw Map and may be null, as in the success and failure
     * reports below.
     */
    void reportAdapterInitCalled(@NonNull String gameId, @NonNull AdNetwork adNetwork, @Nullable Map initializationParameters, @Nullable Enums.UsageType usageType);

    void reportAdapterInitSuccess(@NonNull String gameId, @NonNull AdNetwork adNetwork, @Nullable Map initializationParameters, long initTimeMillis);

    /**
     * Unlike most reports here, errorMessage may be null; the AdapterInitializationError is always
     * given.
     */
    void reportAdapterInitFailed(@NonNull String gameId, @NonNull AdNetwork adNetwork, @Nullable Map initializationParameters, long initTimeMillis, @Nullable String errorMessage, @NonNull AdapterInitializationError adapterInitializationError);

    /**
     * Carries both a message and a status code, and is tied to an ad unit and configuration
     * response, unlike the instantiation service variant.
     */
    void reportTrackingServiceHttpError(@NonNull String gameId, @NonNull String adUnitId, @NonNull String configurationResponseId, @NonNull String url, @NonNull String errorMessage, int statusCode);

    void reportGetHbTokenSuccess(@NonNull String gameId, @NonNull String adUnitId, @NonNull AdNetwork adNetwork, long elapsedTimeMillis);
}
