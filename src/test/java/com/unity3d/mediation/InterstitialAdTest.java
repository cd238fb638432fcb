/*
 * Each test starts a MediationServer with a UNITY header-bidder adapter and an "inter" unit of
 * ADMOB and UNITY line items. An interceptor routes every SDK request to that server, and the
 * services are initialized on a Robolectric activity. Log messages and listener callbacks go into
 * one list, heard, in arrival order, so warnings and results are asserted as one sequence.
 * awaitHeard and awaitSent poll while idling the main looper, because callbacks are posted there.
 * tearDown undoes what tests change in the shared UNITY adapter and the static adapter manager.
 */
package com.unity3d.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.unity3d.mediation.ad.AdLoadListener;
import com.unity3d.mediation.ad.AdShowListener;
import com.unity3d.mediation.adapters.StandInAdapter;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.ad.IMediationInterstitialAd;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEventType;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEvents.DiagnosticsEvent;
import com.unity3d.mediation.tracking.v2.proto.TrackingEvents;
import com.unity3d.mediation.tracking.v2.proto.WaterfallAction;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import com.google.protobuf.Parser;

import mediationserver.MediationServer;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Interstitial loads and shows through the configuration fetch and the waterfall, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
  final List<String> heard = new CopyOnWriteArrayList<>();
  final Handler logs = new Handler() {
    @Override public void publish(LogRecord r) { heard.add("log " + r.getMessage()); }
    @Override public void flush() { }
    @Override public void close() { }
  };
  final AdLoadListener loadListener = new AdLoadListener() {
    // Records whether onAdLoaded ran on the main looper; "loaded true" means it arrived on the UI
    // thread.
    @Override public void onAdLoaded() { heard.add("loaded " + (Looper.myLooper() == Looper.getMainLooper())); }
    @Override public void onAdFailedToLoad(LoadError error, String message) { heard.add("failed " + error); }
  };
  final AdShowListener showListener = new AdShowListener() {
    @Override public void onAdClosed() { heard.add("closed"); }
    @Override public void onAdFailedToShow(ShowError error) { heard.add("show failed " + error); }
  };
  /**
   * Shared instance from the singleton manager; tests set noFill on it or swap the manager's
   * entry, and tearDown reverts both.
   */
  final StandInAdapter unity = (StandInAdapter) MediationAdaptersManager.INSTANCE.getAdapterForAdNetwork(AdNetwork.UNITY);
  MediationServer server;
  Activity activity;
  MediationServices services;

  static Sdk.ConfigurationResponse.LineItem lineItem(String id, Enums.AdNetworkName name, Enums.UsageType usage, long micros) {
    return Sdk.ConfigurationResponse.LineItem.newBuilder().setLineItemId(id).setAdnetworkName(name).setUsageType(usage)
        .setRevenueMicros(micros).build();
  }

  @Before
  public void setUp() throws Exception {
    server = new MediationServer();
    server.adapters.add(Sdk.InitializationResponse.AdapterClass.newBuilder().setAdnetworkName(Enums.AdNetworkName.UNITY)
        .setUsageType(Enums.UsageType.HEADER_BIDDER).build());
    // ADMOB at 1 revenue micro and UNITY as header bidder at 2.
    server.lineItems.put("inter", List.of(lineItem("admob-1", Enums.AdNetworkName.ADMOB, Enums.UsageType.TRADITIONAL, 1),
        lineItem("unity-hb", Enums.AdNetworkName.UNITY, Enums.UsageType.HEADER_BIDDER, 2)));
    // Rewrites scheme, host and port of every request while keeping its path, so requests meant
    // for any host reach the local server.
    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
        .url(chain.request().url().newBuilder().scheme("http").host(server.host()).port(server.port()).build()).build()))
        .build();
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    services = new MediationServices(activity, new SdkConfigurator("game"), client);
    services.initializeSdk();
    // Added after initializeSdk, so any log lines written during that call are not in heard.
    Logger.LOG.addHandler(logs);
  }

  @After
  public void tearDown() {
    Logger.LOG.removeHandler(logs);
    unity.noFill = false;
    MediationAdaptersManager.INSTANCE.adapters.put(AdNetwork.UNITY, unity);
    server.stop();
  }

  /**
   * Polls up to 250 times at 20 ms (about 5 s), idling the main looper each time; on timeout it
   * returns quietly and leaves the next assertion to fail.
   */
  void awaitHeard(int count) throws InterruptedException {
    for (int i = 0; i < 250 && heard.size() < count; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }

  /** The first message at the stand-in server's path that matches, once it has arrived. */
  <T> T awaitSent(String path, Parser<T> parser, Predicate<T> match) throws Exception {
    // Scans the received requests every 20 ms for up to 250 rounds, parsing each body at path and
    // returning a new parse of the first match; throws after about 5 s.
    for (int i = 0; i < 250; i++, Thread.sleep(20)) {
      for (MediationServer.Received r : server.received) {
        if (r.path.equals(path) && match.test(parser.parseFrom(r.body))) {
          return parser.parseFrom(r.body);
        }
      }
    }
    throw new AssertionError("Nothing matching reached " + path);
  }

  @Test
  public void loadsThroughTheWaterfallShowsOncePerLoadAndRefusesWrongStates() throws Exception {
    InterstitialAd ad = new InterstitialAd(activity, "inter", services);
    // Show before any load only logs the must-load warning.
    ad.show(showListener);
    unity.noFill = true;
    // UNITY answers its no fill 1.5 s later on the device's clock.
    MediationAdaptersManager.INSTANCE.adapters.put(AdNetwork.UNITY, new StandInAdapter(AdNetwork.UNITY, "", "") {
      @Override public IMediationInterstitialAd createInterstitialAd() {
        SystemClock.sleep(1500);
        return unity.createInterstitialAd();
      }
    });
    ad.load(loadListener);
    // Second load while the first is running is refused with a log line.
    ad.load(loadListener);
    // UNITY answers no fill after its 1.5 s, so ADMOB's line item fills the ad and the load
    // reports success.
    awaitHeard(3);
    assertEquals(List.of("log Must load AdUnit before showing. Ad with adUnitId: inter is currently not loaded.",
        "log You cannot call load on a currently loading ad. AdUnit with adUnitId: inter is currently being loaded.",
        "loaded true"), heard);
    assertEquals(AdState.LOADED, ad.getAdState());
    assertEquals("admob-1", ad.getImpressionData().lineItemId);
    assertEquals(1500, (int) awaitSent("/api/v2/diagnostic", DiagnosticsEvent.parser(),
        e -> e.getEventType() == DiagnosticEventType.EVENT_TYPE_ADAPTER_LOAD_FAILED).getIntTagsMap().get("ADAPTER_FAILED_TO_LOAD_TIME_MS"));
    // The configuration request carries one token, UNITY's, the only header bidder.
    assertEquals(1, Sdk.ConfigurationRequest.parseFrom(server.received.stream()
        .filter(r -> r.path.equals("/v1/configuration")).findFirst().get().body).getTokensCount());

    heard.clear();
    // Loading an already loaded ad only logs; the first show closes, and the second is refused
    // because the show leaves the ad unloaded.
    ad.load(loadListener);
    ad.show(showListener);
    ad.show(showListener);
    assertEquals(List.of("log AdUnit with adUnitId: inter has already loaded.", "closed",
        "log Must load AdUnit before showing. Ad with adUnitId: inter is currently not loaded."), heard);
    assertEquals(AdState.UNLOADED, ad.getAdState());
  }

  @Test
  public void failedLoadsTellTheListenerAndReturnToUnloaded() throws Exception {
    // A unit the server does not know fails with NETWORK_ERROR.
    new InterstitialAd(activity, "unknown-unit", services).load(loadListener);
    awaitHeard(1);
    assertEquals(List.of("failed NETWORK_ERROR"), heard);
    Predicate<DiagnosticsEvent> loadFailed = e -> e.getEventType() == DiagnosticEventType.EVENT_TYPE_INTERSTITIAL_ADUNIT_LOAD_FAILED;
    assertEquals("unknown-unit", awaitSent("/api/v2/diagnostic", DiagnosticsEvent.parser(),
        loadFailed.and(e -> e.getStringTagsMap().get("ERROR_TYPE").equals("LOAD_ERROR_NETWORK_ERROR"))).getAdUnitId());

    unity.noFill = true;
    // With UNITY in no-fill mode and VUNGLE as the other line item, the waterfall ends with no
    // fill.
    server.lineItems.put("inter", List.of(lineItem("unity-hb", Enums.AdNetworkName.UNITY, Enums.UsageType.HEADER_BIDDER, 2),
        lineItem("vungle-1", Enums.AdNetworkName.VUNGLE, Enums.UsageType.TRADITIONAL, 1)));
    InterstitialAd ad = new InterstitialAd(activity, "inter", services);
    ad.load(loadListener);
    // Index 1, since heard still holds the first load's entry.
    awaitHeard(2);
    assertEquals("failed NO_FILL", heard.get(1));
    awaitSent("/api/v2/diagnostic", DiagnosticsEvent.parser(),
        loadFailed.and(e -> e.getStringTagsMap().get("ERROR_TYPE").equals("LOAD_ERROR_NO_FILL")));
    // The waterfall event's load call id equals the ad's requestId, which ties the server's events
    // to this load.
    assertEquals(ad.requestId.get(), awaitSent("/api/v1/waterfallevent", TrackingEvents.WaterfallEvent.parser(),
        e -> e.getAction() == WaterfallAction.WATERFALL_ACTION_AD_REQUEST_FAILED).getLoadCallId());
    assertEquals(AdState.UNLOADED, ad.getAdState());
  }
}
