/*
 * Runs the whole SDK path as a printed walk-through rather than assertions. A MediationServer gets
 * three adapter classes and two line items for "Interstitial_Android", and the static initialize
 * entry point starts the SDK. The steps then print initialization, adapter creation for VUNGLE,
 * adapter summary equality, collected tokens, the load, impression data and both shows. Each wait
 * goes through await, which idles the main looper and prints a timeout line instead of failing.
 * Last, it waits for the server's request list to stop growing and prints each request, decoding
 * the body with the protobuf type that matches its path.
 */
package com.unity3d.mediation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.mediation.ad.AdLoadListener;
import com.unity3d.mediation.ad.AdShowListener;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.AdapterSummary;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEvents;
import com.unity3d.mediation.tracking.v2.proto.TrackingEvents;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import mediationserver.MediationServer;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK against the stand-in endpoints: UNITY (header bidder) and ADMOB adapters initialize, VUNGLE has
 * none; tokens are collected; an interstitial loads (a second load while loading is refused) and shows
 * once; then the requests that reached the endpoints are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {
  /**
   * Up to 500 polls of 20 ms (about 10 s); prints "==" or "!! timed out:" and carries on either
   * way.
   */
  static void await(String what, BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    System.out.println((done.getAsBoolean() ? "== " : "!! timed out: ") + what);
  }

  /**
   * Each adapter class carries appKey "<NAME>-key", e.g. "UNITY-key".
   */
  static Sdk.InitializationResponse.AdapterClass adapter(Enums.AdNetworkName name, Enums.UsageType usage) {
    return Sdk.InitializationResponse.AdapterClass.newBuilder().setAdnetworkName(name).setUsageType(usage)
        .putParameters("appKey", name + "-key").build();
  }

  /**
   * Each line item carries placementId "<id>-placement", its revenue in micros and USD; e.g.
   * admob-1 at 1_000_000 micros.
   */
  static Sdk.ConfigurationResponse.LineItem lineItem(String id, Enums.AdNetworkName name, Enums.UsageType usage, long micros) {
    return Sdk.ConfigurationResponse.LineItem.newBuilder().setLineItemId(id).setAdnetworkName(name).setUsageType(usage)
        .putParameters("placementId", id + "-placement").setRevenueMicros(micros).setCurrency("USD").build();
  }

  @Test
  public void run() throws Exception {
    Logger.LOG.addHandler(new Handler() {
      @Override public void publish(LogRecord r) { System.out.println("   log " + r.getLevel() + ": " + r.getMessage()); }
      @Override public void flush() { }
      @Override public void close() { }
    });
    MediationServer server = new MediationServer();
    server.adapters.addAll(List.of(adapter(Enums.AdNetworkName.UNITY, Enums.UsageType.HEADER_BIDDER),
        adapter(Enums.AdNetworkName.ADMOB, Enums.UsageType.TRADITIONAL), adapter(Enums.AdNetworkName.VUNGLE, Enums.UsageType.TRADITIONAL)));
    server.lineItems.put("Interstitial_Android", List.of(lineItem("admob-1", Enums.AdNetworkName.ADMOB, Enums.UsageType.TRADITIONAL, 1_000_000),
        lineItem("unity-hb", Enums.AdNetworkName.UNITY, Enums.UsageType.HEADER_BIDDER, 2_500_000)));
    // Every request goes to the stand-in server, whatever host its URL names.
    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
        .url(chain.request().url().newBuilder().scheme("http").host(server.host()).port(server.port()).build()).build())).build();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    // Uses the static initialize rather than a constructor; the InterstitialAd below is given no
    // services object.
    MediationServices services = MediationServices.initialize(activity, new SdkConfigurator("game-42"), client);
    services.sdkInfo.addInitializationListener(() -> System.out.println("   listener: SDK initialized"));
    await("SDK initialized", () -> "INITIALIZED".equals(services.sdkInfo.getSdkState()));
    // Prints what createAdapter returns for VUNGLE, which has no on-device adapter.
    System.out.println("   createAdapter(VUNGLE) = " + services.mediationSdk.createAdapter(services.mediationSdk.adapterFactory,
        adapter(Enums.AdNetworkName.VUNGLE, Enums.UsageType.TRADITIONAL)));
    AdapterSummary unity = MediationAdaptersManager.INSTANCE.getInfoForAdNetwork(AdNetwork.UNITY);
    // Builds a new summary from the same fields, so the print shows whether equals compares by
    // value.
    System.out.println("   " + unity + " equals a copy: " + unity.equals(new AdapterSummary(AdNetwork.UNITY,
        unity.adapterSDKVersion, unity.adNetworkSDKVersion)));
    // Tokens are collected directly with the installation id, outside any load.
    services.adapterRegistry.collectTokens(services.sdkInfo.getInstallationId(), "Interstitial_Android")
        .forEach(t -> System.out.println("   token " + t.adNetworkName + " " + t.token));

    InterstitialAd ad = new InterstitialAd(activity, "Interstitial_Android");
    // Held in a one-element array because locals captured by the anonymous listener must be
    // effectively final.
    boolean[] loaded = {false};
    AdLoadListener loadListener = new AdLoadListener() {
      @Override public void onAdLoaded() { loaded[0] = true; System.out.println("   listener: loaded, on UI thread " + (Looper.myLooper() == Looper.getMainLooper())); }
      @Override public void onAdFailedToLoad(LoadError error, String message) { System.out.println("   listener: " + error + " " + message); }
    };
    ad.load(loadListener);
    // Refused while the first load runs.
    ad.load(loadListener);
    await("ad loaded", () -> loaded[0]);
    ImpressionData impression = ad.getImpressionData();
    System.out.println("   impression: " + impression.lineItemId + " " + impression.publisherRevenuePerImpression + " " + impression.currency);
    AdShowListener showListener = new AdShowListener() {
      @Override public void onAdClosed() { System.out.println("   listener: ad closed, state " + ad.getAdState()); }
      @Override public void onAdFailedToShow(ShowError error) { System.out.println("   listener: show failed " + error); }
    };
    ad.show(showListener);
    // Refused because the first show leaves the ad unloaded.
    ad.show(showListener);

    int[] count = {-1};
    // The left operand is read before the assignment, so this is true only when the size equals
    // the previous poll's; e.g. -1 vs 7 stores 7 and fails, then 7 vs 7 succeeds.
    await("requests settled", () -> count[0] == (count[0] = server.received.size()));
    for (MediationServer.Received r : server.received) {
      // Any path not listed prints an empty description.
      String what = r.path.equals("/api/v2/diagnostic") ? DiagnosticEvents.DiagnosticsEvent.parseFrom(r.body).getEventType()
          + " " + DiagnosticEvents.DiagnosticsEvent.parseFrom(r.body).getStringTagsMap()
          : r.path.equals("/api/v1/initializationevent") ? TrackingEvents.InitializationEvent.parseFrom(r.body).getAction().name()
          : r.path.equals("/api/v1/adunitevent") ? TrackingEvents.AdUnitEvent.parseFrom(r.body).getAction().name()
          : r.path.equals("/api/v1/waterfallevent") ? TrackingEvents.WaterfallEvent.parseFrom(r.body).getAction().name()
          : r.path.equals("/api/v1/lineitemevent") ? TrackingEvents.LineItemEvent.parseFrom(r.body).getAction().name()
          : r.path.equals("/v1/configuration") ? Sdk.ConfigurationRequest.parseFrom(r.body).getTokensCount() + " token(s)" : "";
      System.out.println("   " + r.path + " " + what);
    }
    server.stop();
  }
}
