/*
 * Tests that collectTokens asks each registered adapter for a token and keeps only non-empty
 * tokens from INITIALIZED adapters. It waits out the timeout for adapters that never answer and
 * reports each failure with its own error. A second test checks that the token timeout cannot be
 * set below 100 ms. Reports go through Recorder into calls, which is then reduced and sorted so
 * arrival order does not matter.
 */
package com.unity3d.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.instantiationservice.HeaderBiddingToken;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.tracking.DiagnosticEventSink;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeaderBiddingTokenCollectorTest {
  /**
   * A CopyOnWriteArrayList lets reports be appended from any thread while the test iterates it.
   */
  final List<String> calls = new CopyOnWriteArrayList<>();
  final HeaderBiddingTokenCollector collector =
      new HeaderBiddingTokenCollector(Recorder.record(DiagnosticEventSink.class, calls));

  /**
   * Registers an adapter with a forced state and parameters {appKey=<network name>}; its token
   * fetch runs fetch, so each network can answer, fail or stay silent.
   */
  void register(AdNetwork network, AdapterInitializationState state, Consumer<IHeaderBiddingTokenFetchListener> fetch) {
    AdNetworkAdapterImpl adapter = new AdNetworkAdapterImpl(new AdapterFactory(RuntimeEnvironment.getApplication()),
        new IMediationInitializationAdapter() {
          @Override
          public void initialize(Context c, IMediationInitializationListener l, MediationAdapterConfiguration m) {
          }

          @Override
          public void getHeaderBiddingToken(Context context, IHeaderBiddingTokenFetchListener listener) {
            fetch.accept(listener);
          }
        }, network);
    // State is set directly, with no initialization run.
    adapter.state.set(state);
    adapter.initializationParameters = Map.of("appKey", network.name());
    collector.registerAdapter(network.name(), adapter);
  }

  @Test
  public void tokensComeFromInitializedAdaptersWithinTheTimeoutAndEachFailureIsReported() {
    register(AdNetwork.UNITY, AdapterInitializationState.INITIALIZED, l -> l.onHeaderBiddingTokenReceived("t1"));
    register(AdNetwork.ADMOB, AdapterInitializationState.INITIALIZING, l -> l.onHeaderBiddingTokenReceived("never"));
    register(AdNetwork.FACEBOOK, AdapterInitializationState.NOT_INITIALIZED, l -> l.onHeaderBiddingTokenReceived("never"));
    register(AdNetwork.APPLOVIN, AdapterInitializationState.INITIALIZED, l -> l.onHeaderBiddingTokenReceived(""));
    register(AdNetwork.IRONSOURCE, AdapterInitializationState.INITIALIZED,
        l -> l.onHeaderBiddingTokenFailed(HeaderBiddingTokenError.AD_NETWORK_INITIALIZING, "offline"));
    // VUNGLE never answers, which forces the collector to wait out its timeout; no report for it
    // appears in the expected set.
    register(AdNetwork.VUNGLE, AdapterInitializationState.INITIALIZED, l -> { });

    long start = System.nanoTime();
    ArrayList<HeaderBiddingToken> tokens = collector.collectTokens("sdk", "unit");
    // At least 100 ms elapse, the floor shown by the second test, because of VUNGLE's silence.
    assertTrue((System.nanoTime() - start) / 1_000_000 >= 100);

    // Only UNITY yields a token: ADMOB is still initializing, FACEBOOK is not initialized,
    // APPLOVIN's token is empty, IRONSOURCE fails and VUNGLE is silent.
    assertEquals(1, tokens.size());
    assertEquals("UNITY t1 {appKey=UNITY} 1.0.0 4.0.0", tokens.get(0).adNetworkName + " " + tokens.get(0).token + " "
        + tokens.get(0).initParameters + " " + tokens.get(0).adapterVersion + " " + tokens.get(0).sdkVersion);
    // Each report becomes method, network and, when it has more than 4 arguments, the error at
    // index 3; e.g. "reportHeaderBiddingTokenFailed[sdk, x, ADMOB, AD_NETWORK_INITIALIZING, ..."
    // gives "reportHeaderBiddingTokenFailed[sdk ADMOB AD_NETWORK_INITIALIZING".
    TreeSet<String> reports = new TreeSet<>();
    for (String call : calls) {
      String[] args = call.split(", ");
      reports.add(args[0] + " " + args[2] + (args.length > 4 ? " " + args[3] : ""));
    }
    // State failures map to AD_NETWORK_INITIALIZING (ADMOB) and AD_NETWORK_FAILED_TO_INITIALIZE
    // (FACEBOOK), the empty token to NO_TOKEN, and IRONSOURCE keeps the error it gave.
    assertEquals("[reportGetHbTokenSuccess[sdk UNITY, reportHeaderBiddingTokenFailed[sdk ADMOB AD_NETWORK_INITIALIZING,"
        + " reportHeaderBiddingTokenFailed[sdk APPLOVIN NO_TOKEN, reportHeaderBiddingTokenFailed[sdk FACEBOOK"
        + " AD_NETWORK_FAILED_TO_INITIALIZE, reportHeaderBiddingTokenFailed[sdk IRONSOURCE AD_NETWORK_INITIALIZING]", reports.toString());
  }

  @Test
  public void tokenTimeoutKeepsItsFloor() {
    // 50 is raised to the 100 ms floor, while 250 is kept as given.
    collector.setTokenTimeout(50);
    assertEquals(100, collector.tokenTimeoutMs);
    collector.setTokenTimeout(250);
    assertEquals(250, collector.tokenTimeoutMs);
  }
}
