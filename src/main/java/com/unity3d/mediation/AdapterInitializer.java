package com.unity3d.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

import java.util.Map;

/**
 * Starts initialization of one ad network adapter and reports the start, or a missing adapter, to
 * the diagnostic sink.
 */
public final class AdapterInitializer {
  public final com.unity3d.mediation.tracking.DiagnosticEventSink trackingClient;
  public final String sdkId;
  public final AdapterRegistry adapterRegistry;
  /**
   * Constructor for AdapterInitializer
   * @param sdkId The SDK Id of the MediationService.
   * @param trackingClient The DiagnosticEventSink of the MediationService.
   * @param adapterRegistry The AdapterRegistry to use.
   */
  public AdapterInitializer(
          @NonNull final String sdkId,
          @NonNull final com.unity3d.mediation.tracking.DiagnosticEventSink trackingClient,
          @NonNull final AdapterRegistry adapterRegistry) {
    this.trackingClient = trackingClient;
    this.sdkId = sdkId;
    this.adapterRegistry = adapterRegistry;
  }

  /**
   * Attempts initialization via SDK and attempt at adapter initialization if it exists.
   *
   * @param adapterClass Class from Instantiation Service that allows us to begin an
   *                     attempt at initialization.
   * @param adapter The Adapter to be initialized.
   * @param initializationParameters - these params are from the Instantiation Service and is passed down to the adapter.
   */
  public void initializeAdapter(
          @NonNull final Sdk.InitializationResponse.AdapterClass adapterClass,
          @Nullable final AdNetworkAdapter adapter,
          @NonNull Map<String, String> initializationParameters) {
    // Resolved before the null check so that the failure report can still name the network.
    AdNetwork adNetwork = com.google.android.exoplayer2.extractor.g.toAdNetwork(adapterClass.getAdnetworkName());
    if (adapter == null) {
      String err = "Initialization adapter for the following SDK does not exist: " + adapterClass.getAdnetworkName().name() + ".";
      Logger.info(err);

      // A missing adapter is reported as ADAPTER_NOT_FOUND and is neither registered nor
      // initialized.
      trackingClient.reportAdapterInitFailed(sdkId, adNetwork, initializationParameters, 0, err,
              AdapterInitializationError.ADAPTER_NOT_FOUND);
      return;
    }
    trackingClient.reportAdapterInitCalled(sdkId, adNetwork, initializationParameters, adapterClass.getUsageType());

    // Only header bidding adapters are registered for token collection. Registration precedes
    // initialization, so a token collection running meanwhile may find the adapter still
    // initializing.
    if (adapterClass.getUsageType() == Enums.UsageType.HEADER_BIDDER) {
      adapterRegistry.registerAdapter(
              ((AdNetworkAdapterImpl) adapter).adNetwork.asInitializationAdNetworkEnum().name(), adapter);
    }

    AdapterInitializationCallback callback =
            new AdapterInitializationCallback(sdkId, initializationParameters, adapter, trackingClient);

    // Requires the AdNetworkAdapterImpl implementation; any other AdNetworkAdapter throws
    // ClassCastException.
    AdNetworkAdapterImpl adapterImpl = (AdNetworkAdapterImpl) adapter;
    // State and parameters are set before initialize is called, so they are in place however soon
    // the adapter reports back.
    adapterImpl.state.set(AdapterInitializationState.INITIALIZING);
    adapterImpl.initializationParameters = initializationParameters;
    MediationAdapterConfiguration configuration = new MediationAdapterConfiguration(initializationParameters,
            DataPrivacy.getPrivacySettings(adapterImpl.adapterFactory.context));
    // The outcome arrives through the listener, which passes it to the callback; this method
    // returns without waiting.
    adapterImpl.initializationAdapter.initialize(adapterImpl.adapterFactory.context,
            new AdapterInitializationListener(adapterImpl, callback), configuration);
  }
}
