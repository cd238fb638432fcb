package com.unity3d.mediation;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.ad.IMediationAd;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Abstract base class for all ad units.
 * @param <L> The MediationAdLoadListener for this ad unit.
 * @param <S> The MediationAdShowListener for this ad unit.
 * @param <A> The MediationAd loaded by this ad unit.
 */
public abstract class AbstractAdUnit<L extends IMediationAdLoadListener, S extends IMediationAdShowListener, A extends IMediationAd<L, S>> {
  /**
   * Collaborators are fixed at construction; the atomic fields below hold the per-load result and
   * change with each load.
   */
  public final SdkInfo sdk;
  public final String adUnitId;
  public final String packageName;
  public final Activity activity;
  public final com.unity3d.mediation.tracking.DiagnosticEventSink trackingClient;
  public final com.unity3d.mediation.tracking.TrackingListener adTracker;
  public final com.unity3d.mediation.deviceinfo.DeviceInfo deviceInfo;
  public final ExecutorService executor;
  public final AdLoader adLoader;
  /**
   * These references are filled in by the load success path before the state moves to LOADED; show
   * reads them only after winning the LOADED to SHOWING transition.
   */
  public final AtomicReference<A> ad = new AtomicReference<>();
  public final AtomicReference<String> adNetworkInstanceId = new AtomicReference<>();
  public final AtomicReference<AdNetwork> adNetwork = new AtomicReference<>();
  public final AtomicReference<Enums.UsageType> usageType = new AtomicReference<>();
  public final AtomicReference<com.unity3d.mediation.tracking.ConfigInfo> configInfo = new AtomicReference<>();
  public final AtomicReference<String> requestId = new AtomicReference<>();
  public final ImpressionData.Builder impressionData;
  /**
   * Volatile because the load success callback writes it on a different thread from the one that
   * reads it.
   */
  public volatile boolean impressionReportingEnabled = false;
  public final ConfigurationFetcher configurationFetcher;
  public final AdapterRegistry adapterRegistry;
  public final com.unity3d.mediation.utilities.Utils utils;
  public final com.unity3d.mediation.ad.AdStateMachine adStateMachine;
  /**
   * Elapsed-realtime stamp taken when a load succeeds; show sends it and then resets it to 0, so 0
   * means no load since the last show.
   */
  public long loadTime = 0;

  public AbstractAdUnit(
          @NonNull final Activity activity,
          @NonNull final String adUnitId) {
    // Every collaborator comes from MediationServices.instance, so that instance must be fully set
    // up before an ad unit is built with this constructor.
    this(activity, adUnitId, MediationServices.instance.executor, MediationServices.instance.trackingClient,
            MediationServices.instance.adTracker, MediationServices.instance.adapterRegistry,
            MediationServices.instance.sdkInfo, MediationServices.instance.utils,
            MediationServices.instance.deviceInfo, MediationServices.instance.configurationFetcher,
            MediationServices.instance.adLoader);
  }

  /**
   * Constructor for AbstractAdUnit.
   * @param activity The Activity to use for the AdUnit.
   * @param adUnitId The Ad Unit ID to use.
   * @param executor The java.util.concurrent.ExecutorService to use.
   * @param trackingClient The DiagnosticEventSink used for tracking.
   * @param adTracker The TrackingListener to track events.
   * @param adapterRegistry The AdapterRegistry to use.
   * @param mediationSdkInfo The SdkInfo to use for this MediationSdk.
   * @param utils The Utils of the MediationService.
   * @param deviceInfo the DeviceInfo of the MediationService.
   * @param configurationFetcher the ConfigurationFetcher of the MediationService.
   * @param adLoader the AdLoader of the MediationService.
   */
  public AbstractAdUnit(
          @NonNull final Activity activity,
          @NonNull final String adUnitId,
          @NonNull final ExecutorService executor,
          @NonNull final com.unity3d.mediation.tracking.DiagnosticEventSink trackingClient,
          @NonNull final com.unity3d.mediation.tracking.TrackingListener adTracker,
          @NonNull final AdapterRegistry adapterRegistry,
          @NonNull final SdkInfo mediationSdkInfo,
          @NonNull final com.unity3d.mediation.utilities.Utils utils,
          @NonNull final com.unity3d.mediation.deviceinfo.DeviceInfo deviceInfo,
          @NonNull final ConfigurationFetcher configurationFetcher,
          @NonNull final AdLoader adLoader) {
    // requireNonNull makes a missing argument fail here with NullPointerException instead of later
    // on a background thread.
    this.activity = Objects.requireNonNull(activity);
    this.adUnitId = Objects.requireNonNull(adUnitId);
    this.sdk = Objects.requireNonNull(mediationSdkInfo);
    this.executor = Objects.requireNonNull(executor);
    this.adTracker = Objects.requireNonNull(adTracker);
    this.adapterRegistry = Objects.requireNonNull(adapterRegistry);
    this.utils = Objects.requireNonNull(utils);
    this.trackingClient = Objects.requireNonNull(trackingClient);
    // This calls the abstract getAdUnitType() mid-construction: subclass fields are not yet
    // set, and deviceInfo, configurationFetcher, adLoader, adStateMachine and impressionData are
    // still null, so overrides must not rely on them. trackingClient and sdk must already be
    // assigned above.
    this.trackingClient.reportAdUnitCreated(getSdkState(), getAdUnitType(), adUnitId);
    this.deviceInfo = Objects.requireNonNull(deviceInfo);
    this.configurationFetcher = Objects.requireNonNull(configurationFetcher);
    this.adLoader = Objects.requireNonNull(adLoader);
    this.adStateMachine = new com.unity3d.mediation.ad.AdStateMachine(adUnitId);
    this.impressionData = new ImpressionData.Builder();
    // Read after activity has passed the null check above.
    this.packageName = activity.getPackageName();
  }

  /**
   * Returns the current state of the SDK.
   * @return The current state of the SDK.
   */
  public String getSdkState() {
    return this.sdk.getSdkState();
  }

  @NonNull
  public AdState getAdState() {
    // Throws NullPointerException if the state machine ever holds null.
    return Objects.requireNonNull(adStateMachine.state.get());
  }

  @NonNull
  public String getAdUnitId() {
    return adUnitId;
  }

  /**
   * Returns the v2 AdUnitType of the ad unit.
   * @return The v2 AdUnitType of the ad unit.
   */
  public abstract com.unity3d.mediation.tracking.v2.proto.AdUnitType getAdUnitType();

  /**
   * Returns the waterfall ad factory for the ad unit.
   */
  public abstract com.unity3d.mediation.waterfallservice.AdFactory<A> createAdFactory();

  /**
   * Notify the load listener of a failed ad load.
   * @param loadListener The LoadListener to notify
   * @param e The exception describing the load failure
   */
  public static void notifyLoadFailure(
          @NonNull com.unity3d.mediation.ad.AdLoadListener loadListener,
          @NonNull AdLoadException e) {
    loadListener.onAdFailedToLoad(e.error, e.getMessage());
  }

  /**
   * Load an AdUnit.
   * @param loadListener a ILoadListener to be called when the AdUnit load.
   */
  public void load(
          @NonNull final com.unity3d.mediation.ad.AdLoadListener loadListener) {
    // The @NonNull annotation is not enforced at runtime, so a null listener is rejected
    // explicitly.
    if (loadListener == null) {
      throw new IllegalArgumentException("You must pass in a valid LoadListener.");
    }
    // Only one caller can move UNLOADED to LOADING; every other call logs a warning and returns
    // without notifying the listener.
    if (!adStateMachine.state.compareAndSet(AdState.UNLOADED, AdState.LOADING)) {
      String adUnitMessage = "AdUnit with adUnitId: " + adStateMachine.adUnitId;
      AdState state = adStateMachine.state.get();
      if (state != null) {
        switch (state) {
          case LOADING:
            Logger.warning("You cannot call load on a currently loading ad. " + adUnitMessage
                    + " is currently being loaded.");
            break;
          case SHOWING:
            Logger.warning("You cannot call load on a currently showing ad. " + adUnitMessage
                    + " is currently showing.");
            break;
          case LOADED:
            Logger.warning(adUnitMessage + " has already loaded.");
            break;
          // The state can change between the failed compareAndSet and this read, so UNLOADED lands
          // here and the call returns silently.
          default:
            break;
        }
      }
      return;
    }

    // A fresh id for each load; load tracking and later show tracking both read it from this
    // field.
    requestId.set(UUID.randomUUID().toString());
    adTracker.onAdUnitLoadCalled(sdk.getSdkState(), adUnitId, requestId.get(), sdk.getInstallationId());
    trackingClient.reportAdUnitLoad(sdk.getSdkState(), getAdUnitType(), adUnitId);
    // elapsedRealtime is monotonic, so the duration is unaffected by wall-clock changes; taken on
    // the calling thread, it includes time spent queued on the executor.
    final long startTimeMillis = SystemClock.elapsedRealtime();

    // The load steps run on the executor.
    executor.submit(new androidx.core.widget.AdUnitLoadStep(this, 5));

    executor.submit(new com.google.android.exoplayer2.video.AdUnitLoadTask(this, loadListener, startTimeMillis));
  }

  /**
   * Shows the loaded ad.
   *
   * @param showListener is an IShowListener
   * @param eventListener is an object of the IMediationAdShowListener interface
   */
  public void show2(
          @NonNull final com.unity3d.mediation.ad.AdShowListener showListener,
          S eventListener) {
    if (showListener == null) {
      throw new IllegalArgumentException("You must pass in a valid ShowListener.");
    }

    // Only one caller can move LOADED to SHOWING, so a second show on the same load is rejected
    // below.
    if (adStateMachine.state.compareAndSet(AdState.LOADED, AdState.SHOWING)) {
      adTracker.onAdUnitShowCalled(sdk.getSdkState(), adUnitId, requestId.get(), sdk.getInstallationId());
      if (ad.get() != null) {
        ad.get().show(activity, eventListener);
        // loadTime is sent and then reset to 0, so a later show without a new load does not report
        // a stale time.
        trackingClient.reportAdUnitShow(sdk.getSdkState(), getAdUnitType(), adUnitId, configInfo.get().getTrackingId(), adNetwork.get(), usageType.get(), loadTime);
        loadTime = 0;
      } else {
        ShowError error = ShowError.AD_NOT_LOADED;
        trackingClient.reportAdUnitShowFailed(sdk.getSdkState(), getAdUnitType(), adUnitId, configInfo.get().getTrackingId(), adNetworkInstanceId.get(), adNetwork.get(), usageType.get(), error);
        // Returning to UNLOADED lets the caller load again; the listener is told only after
        // tracking and the state change.
        adStateMachine.setState(AdState.UNLOADED);
        showListener.onAdFailedToShow(error);
      }
    } else {
      String adMessage = "Ad with adUnitId: " + adStateMachine.adUnitId;
      AdState state = adStateMachine.state.get();
      if (state != null) {
        switch (state) {
          case LOADING:
            Logger.warning("Cannot show a loading ad unit. " + adMessage + " is currently loading.");
            break;
          case SHOWING:
            Logger.warning(adMessage + " is already showing. You cannot call show on it again.");
            break;
          case UNLOADED:
            Logger.warning("Must load AdUnit before showing. " + adMessage + " is currently not loaded.");
            break;
          default:
            break;
        }
      }
    }
  }
}
