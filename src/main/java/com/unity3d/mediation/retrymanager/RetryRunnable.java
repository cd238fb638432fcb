package com.unity3d.mediation.retrymanager;

import com.unity3d.mediation.tracking.EventTracker;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that issues the API request again with a RetryingCallback
 */
public final class RetryRunnable implements Runnable {
   public final RetryManager retryManager;
   public final Function1 request;
   public final String tag;
   public final EventTracker.HttpCallback callback;
   public final int callbackFiringBehavior;
   /**
    * Passed through unchanged; only RetryingCallback increments it when an attempt fails.
    */
   public final int retryCount;

   /**
    * Creates an instance of the RetryRunnable
    *
    * @param retryManager the class that manages all retries for the request
    * @param request function that issues the API request with a callback
    * @param tag the tag that represents the request
    * @param callback the HttpCallback that is fired on success and failure
    * @param callbackFiringBehavior defining when the callback is fired;
    * 1 fires it always
    * @param retryCount the current number of retries present
    */
   public RetryRunnable(RetryManager retryManager, Function1 request, String tag, EventTracker.HttpCallback callback, int callbackFiringBehavior, int retryCount) {
      this.retryManager = retryManager;
      this.request = request;
      this.tag = tag;
      this.callback = callback;
      this.callbackFiringBehavior = callbackFiringBehavior;
      this.retryCount = retryCount;
   }

   /**
    * Runs the runnable, issuing the API request again
    */
   @Override
   public final void run() {
      // Checks on the captured values before the request is issued
      Intrinsics.checkNotNullParameter(this.retryManager, "this$0");
      Intrinsics.checkNotNullParameter(this.request, "$request");
      Intrinsics.checkNotNullParameter(this.tag, "$tag");
      Intrinsics.checkNotNullParameter(this.callback, "$callback");
      android.support.v4.media.b.i(this.callbackFiringBehavior, "$callbackFiringBehavior");
      // Each run wraps the same request, tag and callback in a fresh RetryingCallback. A failure
      // of this attempt therefore goes back to the retry manager with the count raised by one.
      this.request.invoke(new RetryingCallback(this.retryManager, this.request, this.tag, this.callback, this.callbackFiringBehavior, this.retryCount));
   }
}
