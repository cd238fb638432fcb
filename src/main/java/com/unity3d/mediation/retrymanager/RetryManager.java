package com.unity3d.mediation.retrymanager;

import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.tracking.EventTracker;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs a request with a RetryingCallback and schedules its retries, up to MAX_RETRIES, each
 * after twice the delay of the one before.
 */
public final class RetryManager implements RetryHandler {
   public static final int MAX_RETRIES = 3;
   public static final long FIRST_DELAY_MS = 1000;

   public final ScheduledExecutorService scheduler;

   public RetryManager(ScheduledExecutorService scheduler) {
      this.scheduler = scheduler;
   }

   /**
    * Issues the first attempt (retry count 0) on the caller's thread.
    */
   @Override
   public void execute(Function1<EventTracker.HttpCallback, Unit> request, String tag, EventTracker.HttpCallback callback, int callbackFiringBehavior) {
      request.invoke(new RetryingCallback(this, request, tag, callback, callbackFiringBehavior, 0));
   }

   /**
    * Schedules retry number retryCount (1 for the first retry); past MAX_RETRIES the request is
    * dropped.
    */
   public void retry(Function1<EventTracker.HttpCallback, Unit> request, String tag, EventTracker.HttpCallback callback, int callbackFiringBehavior, int retryCount, String reason) {
      if (retryCount > MAX_RETRIES) {
         Logger.info("Giving up on " + tag + " after " + MAX_RETRIES + " retries: " + reason);
         return;
      }
      long delay = FIRST_DELAY_MS << (retryCount - 1);
      Logger.fine("Retry " + retryCount + " of " + tag + " in " + delay + " ms: " + reason);
      scheduler.schedule(new RetryRunnable(this, request, tag, callback, callbackFiringBehavior, retryCount), delay, TimeUnit.MILLISECONDS);
   }
}
