/*
 * Checks two behaviours of a MediationSdk built with an application context and a single-thread
 * executor, with null for the other constructor arguments. The first is how initialization
 * listeners are held or run depending on the shared initializationState field. The second is which
 * ad networks createAdapter turns into adapters. The listener test sets that state field directly
 * instead of running an initialization, so the order of its set, add and notify calls is the
 * scenario under test.
 */
package com.unity3d.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediationSdkTest {
  final AdapterFactory factory = new AdapterFactory(RuntimeEnvironment.getApplication());
  final MediationSdk sdk = new MediationSdk(new SdkConfigurator("game"), null, null, null, null, factory, null,
      Executors.newSingleThreadExecutor(), RuntimeEnvironment.getApplication());

  @Test
  public void listenersAreQueuedBeforeInitializationRunOnceAfterAndDroppedOnFailure() {
    List<String> heard = new ArrayList<>();
    sdk.addInitializationListener(() -> heard.add("early"));
    sdk.initializationState.set(InitializationState.INITIALIZING);
    sdk.addInitializationListener(() -> heard.add("initializing"));
    assertEquals(0, heard.size());

    sdk.initializationState.set(InitializationState.INITIALIZED);
    sdk.addInitializationListener(() -> heard.add("late"));
    // The expected order below shows that "late", added while INITIALIZED, ran during its add
    // call. The queued "early" and "initializing" ran on the first notify. The second notify adds
    // nothing, so each queued listener runs only once.
    sdk.notifyInitializationListeners();
    sdk.notifyInitializationListeners();
    assertEquals(List.of("late", "early", "initializing"), heard);

    // After INITIALIZATION_FAILED, a newly added listener runs neither on add nor on notify, so
    // the count stays at 3.
    sdk.initializationState.set(InitializationState.INITIALIZATION_FAILED);
    sdk.addInitializationListener(() -> heard.add("after failure"));
    sdk.notifyInitializationListeners();
    assertEquals(3, heard.size());
  }

  @Test
  public void createsAdaptersForKnownNetworksOnly() {
    // A UNITY adapter class gives an AdNetworkAdapterImpl that starts NOT_INITIALIZED, while
    // VUNGLE gives null.
    AdNetworkAdapterImpl unity = (AdNetworkAdapterImpl) sdk.createAdapter(factory, Sdk.InitializationResponse.AdapterClass
        .newBuilder().setAdnetworkName(Enums.AdNetworkName.UNITY).build());
    assertEquals(AdapterInitializationState.NOT_INITIALIZED, unity.getState());
    assertNull(sdk.createAdapter(factory, Sdk.InitializationResponse.AdapterClass.newBuilder()
        .setAdnetworkName(Enums.AdNetworkName.VUNGLE).build()));
  }
}
