/*
 * Tests AdapterInitializer. A null adapter is reported as not found and not registered. A
 * header-bidder adapter is registered in the token collector under its network name and goes to
 * INITIALIZING with its parameters, then INITIALIZED on success. A traditional adapter is not
 * registered and goes back to NOT_INITIALIZED on failure. Diagnostic reports are captured by
 * Recorder as strings of the form "method[arg, arg, ...]" in calls, so the assertions compare
 * method names and arguments in order.
 */
package com.unity3d.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.tracking.DiagnosticEventSink;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdapterInitializerTest {
  final List<String> calls = new ArrayList<>();
  /**
   * Built with a null sink because only its adapters map is checked here.
   */
  final HeaderBiddingTokenCollector registry = new HeaderBiddingTokenCollector(null);
  final AdapterInitializer initializer =
      new AdapterInitializer("sdk", Recorder.record(DiagnosticEventSink.class, calls), registry);
  final Map<String, String> params = Map.of("appKey", "k");
  /**
   * Set by the adapter stub's initialize; each new adapter overwrites them, so they always belong
   * to the last adapter initialized.
   */
  IMediationInitializationListener initListener;
  MediationAdapterConfiguration configuration;

  /**
   * Wraps a stub whose initialize only records the listener and configuration, so initialization
   * stays pending until the test calls the listener; token fetch does nothing.
   */
  AdNetworkAdapterImpl adapter(AdNetwork network) {
    return new AdNetworkAdapterImpl(new AdapterFactory(RuntimeEnvironment.getApplication()), new IMediationInitializationAdapter() {
      @Override
      public void initialize(Context context, IMediationInitializationListener listener, MediationAdapterConfiguration c) {
        initListener = listener;
        configuration = c;
      }

      @Override
      public void getHeaderBiddingToken(Context context, IHeaderBiddingTokenFetchListener listener) {
      }
    }, network);
  }

  static Sdk.InitializationResponse.AdapterClass adapterClass(Enums.AdNetworkName name, Enums.UsageType usage) {
    return Sdk.InitializationResponse.AdapterClass.newBuilder().setAdnetworkName(name).setUsageType(usage).build();
  }

  @Test
  public void missingAdapterIsReportedAndNotRegistered() {
    // A null adapter is how a network without an initialization adapter arrives; the report
    // message names that network.
    initializer.initializeAdapter(adapterClass(Enums.AdNetworkName.VUNGLE, Enums.UsageType.HEADER_BIDDER), null, params);
    assertEquals(List.of("reportAdapterInitFailed[sdk, VUNGLE, {appKey=k}, 0, Initialization adapter for the following SDK"
        + " does not exist: VUNGLE., ADAPTER_NOT_FOUND]"), calls);
    assertTrue(registry.adapters.isEmpty());
  }

  @Test
  public void headerBidderIsRegisteredAndMovesThroughInitializingToItsResult() {
    AdNetworkAdapterImpl unity = adapter(AdNetwork.UNITY);
    initializer.initializeAdapter(adapterClass(Enums.AdNetworkName.UNITY, Enums.UsageType.HEADER_BIDDER), unity, params);
    assertEquals("reportAdapterInitCalled[sdk, UNITY, {appKey=k}, HEADER_BIDDER]", calls.get(0));
    // The registry is keyed by the network name string.
    assertEquals(unity, registry.adapters.get("UNITY"));
    assertEquals(AdapterInitializationState.INITIALIZING, unity.getState());
    assertEquals(params, unity.getInitParameters());
    // The adapter's configuration gets the same parameter map that initializeAdapter received.
    assertEquals(params, configuration.parameters);
    initListener.onInitialized();
    assertEquals(AdapterInitializationState.INITIALIZED, unity.getState());
    // Only the prefix is compared, since the rest of the success report is not fixed.
    assertTrue(calls.get(1).startsWith("reportAdapterInitSuccess[sdk, UNITY, {appKey=k}, "));

    AdNetworkAdapterImpl admob = adapter(AdNetwork.ADMOB);
    // TRADITIONAL usage: the registry size stays 1, so only header bidders are registered.
    initializer.initializeAdapter(adapterClass(Enums.AdNetworkName.ADMOB, Enums.UsageType.TRADITIONAL), admob, params);
    assertEquals(1, registry.adapters.size());
    // initListener now belongs to ADMOB's stub, which overwrote UNITY's.
    initListener.onFailed(AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR, "down");
    assertEquals(AdapterInitializationState.NOT_INITIALIZED, admob.getState());
    // Index 2 holds ADMOB's earlier report; \d+ matches the numeric argument, whose value varies
    // from run to run.
    assertTrue(calls.get(3).matches("reportAdapterInitFailed\\[sdk, ADMOB, \\{appKey=k}, \\d+, down, ADAPTER_AD_NETWORK_ERROR]"));
  }
}
