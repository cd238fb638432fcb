package com.unity3d.mediation.utilities;

import com.unity3d.mediation.SdkInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Helpers the ad units share. */
public final class Utils {
  /** How long a load waits for the SDK to initialize. */
  public static final long INITIALIZATION_WAIT_MS = 30000;

  /**
   * Blocks until the SDK has initialized, or for at most timeoutMs.
   *
   * @return true when the SDK initialized in time
   */
  public boolean awaitInitialization(SdkInfo sdk, long timeoutMs) {
    CountDownLatch latch = new CountDownLatch(1);
    sdk.addInitializationListener(latch::countDown);
    try {
      return latch.await(timeoutMs, TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return false;
    }
  }
}
