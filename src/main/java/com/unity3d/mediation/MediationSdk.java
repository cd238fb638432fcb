package com.unity3d.mediation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Handles all interactions with the Mediation SDK
 */
public final class MediationSdk implements SdkInfo {
  public final SdkConfigurator sdkConfigurator;
  public final com.unity3d.mediation.instantiationservice.InstantiationClient instantiationClient;
  public final AdapterRegistry adapterRegistry;
  public final com.unity3d.mediation.tracking.TrackingListener adTracker;
  public final com.unity3d.mediation.tracking.DiagnosticEventSink trackingClient;
  public final AdapterFactory adapterFactory;
  public final com.google.gson.b sessionStore;
  public final ExecutorService executor;
  public final Context context;
  /**
   * Not set by the constructor; null until assigned.
   */
  public AdapterInitializer adapterInitializer;
  public String sdkId;
  public String sdkState;
  /**
   * Holds listeners added before initialization completes, until notifyInitializationListeners
   * runs.
   */
  public final ArrayList<IInitializationListener> initializationListeners;
  public final AtomicReference<InitializationState> initializationState;

  /**
   * Constructor for MediationSDK
   *
   * @param sdkConfigurator     the SDK Configurator that was passed into the MSDK
   * @param instantiationClient the instantiationClient
   * @param adapterRegistry     the AdapterRegistry of the adapter registry
   * @param adTracker           the TrackingListener
   * @param trackingClient      the DiagnosticEventSink
   * @param adapterFactory      the Factory to produce adapters
   * @param sessionStore        holds the session id of the tracking and diagnostic events
   * @param executor            used for some of the components and services invoked by the SDK
   * @param context             the context
   */
  public MediationSdk(
          @NonNull final SdkConfigurator sdkConfigurator,
          @NonNull final com.unity3d.mediation.instantiationservice.InstantiationClient instantiationClient,
          @NonNull final AdapterRegistry adapterRegistry,
          @NonNull final com.unity3d.mediation.tracking.TrackingListener adTracker,
          @NonNull final com.unity3d.mediation.tracking.DiagnosticEventSink trackingClient,
          @NonNull final AdapterFactory adapterFactory,
          @NonNull final com.google.gson.b sessionStore,
          @NonNull final ExecutorService executor,
          @NonNull final Context context) {
    this.sdkConfigurator = sdkConfigurator;
    this.instantiationClient = instantiationClient;
    this.adapterRegistry = adapterRegistry;
    this.adTracker = adTracker;
    this.trackingClient = trackingClient;
    this.adapterFactory = adapterFactory;
    this.sessionStore = sessionStore;
    this.executor = Objects.requireNonNull(executor);
    this.context = context;
    this.initializationListeners = new ArrayList<>();
    // The enum state and the sdkState string both start as UNINITIALIZED but are kept as separate
    // fields.
    this.initializationState = new AtomicReference<>(InitializationState.UNINITIALIZED);
    sdkState = "UNINITIALIZED";
  }

  /**
   * Returns the current state of the SDK.
   *
   * @return The current state of the SDK.
   */
  @NonNull
  @Override
  public String getSdkState() {
    return sdkState;
  }

  /**
   * This id can be null.
   *
   * @return the installation id of the MediationSdk
   */
  @Nullable
  @Override
  public String getInstallationId() {
    return sdkId;
  }


  /**
   * Add a listener to be notified when the MediationSdk is initialized. If the
   * MediationSdk is already ready, this listener will be notified almost
   * immediately. However, if called before the MediationSdk is ready, this listener will be
   * notified once the SDK is initialized successfully.
   *
   * @param listener an IInitializationCallback to the listener notified when the MediationSdk is
   *             initialized.
   */
  @Override
  public void addInitializationListener(IInitializationListener listener) {
    // Ordinal 2 runs the listener at once on the calling thread, 0 and 1 queue it, and any other
    // state drops it without notice. These values follow the declaration order of
    // InitializationState.
    switch (initializationState.get().ordinal()) {
      case 2:
        listener.onInitializationComplete();
        break;
      case 0:
      case 1:
        initializationListeners.add(listener);
        break;
      default:
        break;
    }
  }

  /**
   * Creates the correct ad network adapter based on the ad network name passed in
   * from the Instantiation Service.
   *
   * @param factory      Factory handed to the created adapter.
   * @param adapterClass Class from Instantiation Service that names the ad network of the
   *                     adapter.
   * @return The ad network adapter, or null if none could be created.
   */
  @Nullable
  public AdNetworkAdapter createAdapter(@NonNull final AdapterFactory factory, @NonNull final Sdk.InitializationResponse.AdapterClass adapterClass) {
    try {
      // Only IllegalArgumentException from the conversion or the lookup is turned into a null
      // result; other exceptions propagate to the caller.
      AdNetwork adNetworkEnum = com.google.android.exoplayer2.extractor.g.toAdNetwork(adapterClass.getAdnetworkName());
      IMediationInitializationAdapter instance =
              MediationAdaptersManager.INSTANCE.getInitializationAdapterForAdNetwork(adNetworkEnum);
      // Creates the adapter without initializing it; AdapterInitializer starts initialization.
      return new AdNetworkAdapterImpl(factory, instance, adNetworkEnum);
    } catch (IllegalArgumentException iae) {
      Logger.fine("AdapterFactory.getAdapter("
              + adapterClass.getAdnetworkName().name()
              + ") failed with exception "
              + iae.getMessage());
      return null;
    }
  }

  public void notifyInitializationListeners() {
    // If a callback adds a listener while the state still queues, the list changes during
    // iteration and ArrayList throws ConcurrentModificationException.
    for (IInitializationListener init : initializationListeners) {
      init.onInitializationComplete();
    }
    // Cleared so that each queued listener is notified only once.
    initializationListeners.clear();
  }
}
