/*
 * Wires the SDK's collaborators together. The constructor gives one HTTP event tracker and one
 * diagnostic sink to the trackers, the SDK and the ad loader. The MediationSdk also serves as
 * sdkInfo. initializeSdk runs on the SDK's executor: it fetches the adapter list, initializes each
 * adapter, and only then marks the SDK initialized.
 */
package com.unity3d.mediation;

import android.content.Context;

import com.unity3d.mediation.deviceinfo.DeviceInfo;
import com.unity3d.mediation.instantiationservice.InstantiationClient;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.retrymanager.RetryManager;
import com.unity3d.mediation.tracking.DiagnosticEventReporter;
import com.unity3d.mediation.tracking.DiagnosticEventSink;
import com.unity3d.mediation.tracking.HttpEventTracker;
import com.unity3d.mediation.tracking.TrackingEventSender;
import com.unity3d.mediation.tracking.TrackingListener;
import com.unity3d.mediation.utilities.Utils;
import com.unity3d.mediation.waterfallservice.WaterfallClientImpl;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Holds the SDK's services, built once by initialize, which also starts the SDK's initialization.
 * Ad units built with the short constructor take their collaborators from instance.
 */
public final class MediationServices {
  /** How long each waterfall line item may take to load. */
  public static final long LINE_ITEM_TIMEOUT_MS = 10000;

  /**
   * Volatile so that a thread reading it without the lock sees a fully built object; it is only
   * written inside the synchronized initialize.
   */
  public static volatile MediationServices instance;

  public final DeviceInfo deviceInfo;
  public final DiagnosticEventSink trackingClient;
  public final TrackingListener adTracker;
  public final HeaderBiddingTokenCollector adapterRegistry;
  public final ConfigurationFetcher configurationFetcher;
  public final MediationSdk mediationSdk;
  public final SdkInfo sdkInfo;
  /** Runs the ad units' load steps one after another. */
  public final ExecutorService executor = Executors.newSingleThreadExecutor();
  public final Utils utils = new Utils();
  public final AdLoader adLoader;

  public MediationServices(Context context, SdkConfigurator configurator, OkHttpClient httpClient) {
    deviceInfo = new DeviceInfo(context);
    // The same object, built from a random UUID string, goes to the diagnostic reporter, the event
    // sender and the SDK.
    com.google.gson.b sessionStore = new com.google.gson.b(UUID.randomUUID().toString());
    HttpEventTracker eventTracker = new HttpEventTracker(httpClient);
    trackingClient = new DiagnosticEventReporter(eventTracker, sessionStore, deviceInfo);
    adTracker = new TrackingEventSender(sessionStore, eventTracker, trackingClient, deviceInfo,
            new RetryManager(Executors.newSingleThreadScheduledExecutor()));
    adapterRegistry = new HeaderBiddingTokenCollector(trackingClient);
    InstantiationClient instantiationClient = new InstantiationClient(httpClient, configurator.gameId, deviceInfo, trackingClient);
    // One InstantiationClient fills both roles: ad units fetch configurations through it, and the
    // SDK fetches its initialization response through it.
    configurationFetcher = instantiationClient;
    mediationSdk = new MediationSdk(configurator, instantiationClient, adapterRegistry, adTracker, trackingClient,
            new AdapterFactory(context), sessionStore, Executors.newSingleThreadExecutor(), context);
    sdkInfo = mediationSdk;
    adLoader = new DefaultAdLoader(trackingClient, adTracker,
            new WaterfallClientImpl(Executors.newSingleThreadExecutor(), trackingClient, LINE_ITEM_TIMEOUT_MS), mediationSdk);
  }

  /**
   * Builds the services on the first call and starts initializing the SDK on its own executor;
   * later calls return the same services.
   */
  public static synchronized MediationServices initialize(Context context, SdkConfigurator configurator, OkHttpClient httpClient) {
    // Checked under the class lock, so concurrent first calls build only one set of services and
    // queue initialization once.
    if (instance == null) {
      MediationServices services = new MediationServices(context, configurator, httpClient);
      instance = services;
      services.mediationSdk.executor.submit(services::initializeSdk);
    }
    return instance;
  }

  /**
   * Fetches the adapters to use, creates and initializes each, then marks the SDK initialized and
   * tells its listeners. Adapters finish initializing in their own time.
   */
  public void initializeSdk() {
    MediationSdk sdk = mediationSdk;
    String gameId = sdk.sdkConfigurator.gameId;
    // The enum state and the string state are kept side by side; an ad unit's load compares the
    // string with "INITIALIZED", so the two are always set together.
    sdk.initializationState.set(InitializationState.INITIALIZING);
    sdk.sdkState = "INITIALIZING";
    trackingClient.reportMediationInitCalled(gameId);
    adTracker.onInitializeCalled(gameId, null);
    Sdk.InitializationResponse response;
    try {
      response = sdk.instantiationClient.fetchInitializationResponse();
    } catch (IOException e) {
      // A failed fetch leaves the SDK in INITIALIZATION_FAILED and returns without telling the
      // listeners; loads run afterwards fail with SDK_NOT_INITIALIZED.
      Logger.severe("Mediation SDK initialization failed", e);
      sdk.initializationState.set(InitializationState.INITIALIZATION_FAILED);
      sdk.sdkState = "INITIALIZATION_FAILED";
      trackingClient.reportInitializationFailed(gameId, e.getMessage());
      adTracker.onInitializeFailed(gameId, null);
      return;
    }
    // The installation id is set before the adapter initializer is built, because the initializer
    // is handed the id for its reports.
    sdk.sdkId = response.getInstallationId();
    trackingClient.setInstallationId2(sdk.sdkId);
    sdk.adapterInitializer = new AdapterInitializer(sdk.sdkId, trackingClient, adapterRegistry);
    for (Sdk.InitializationResponse.AdapterClass adapterClass : response.getAdapterClassesList()) {
      // An adapter still initializing when a load runs gives no token, since only INITIALIZED
      // adapters are asked.
      sdk.adapterInitializer.initializeAdapter(adapterClass, sdk.createAdapter(sdk.adapterFactory, adapterClass),
              adapterClass.getParametersMap());
    }
    sdk.initializationState.set(InitializationState.INITIALIZED);
    sdk.sdkState = "INITIALIZED";
    adTracker.onInitializeSuccess(gameId, sdk.sdkId);
    // Listeners are told last, after the state reads INITIALIZED, so any load they start passes
    // the state check.
    sdk.notifyInitializationListeners();
  }
}
