package com.unity3d.mediation.retrymanager;

import com.unity3d.mediation.tracking.EventTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Response;

/**
 * The class that represents the RetryingCallback object that determines the
 * actions taken for both success and failure response after an API request
 * is made.
 */
public final class RetryingCallback implements EventTracker.HttpCallback {
   public final RetryManager retryManager;
   public final Function1<EventTracker.HttpCallback, Unit> request;
   public final String tag;
   public final EventTracker.HttpCallback callback;
   public final int callbackFiringBehavior;
   /**
    * Number of attempts already made; each failed attempt passes retryCount + 1 to the retry
    * manager.
    */
   public final int retryCount;
   /**
    * Any value other than 1 hands the callback only successful responses. Failures and error
    * responses then reach it only through a later retry.
    */
   private static final int CALLBACK_ALWAYS = 1;

   /**
    * State the actions that should be taken if the API request is met with
    * a failure when attempted
    *
    * @param e the exception the API request failed with
    */
   @Override
   public final void onFailure(Exception e) {
      Intrinsics.checkNotNullParameter(e, "e");
      // The retry is requested before the callback fires, so a callback that throws cannot prevent
      // it. An exception without a message passes an empty reason.
      this.retryManager.retry(this.request, this.tag, this.callback, this.callbackFiringBehavior, this.retryCount + 1, e.getMessage() != null ? e.getMessage() : "");
      if (this.callbackFiringBehavior == CALLBACK_ALWAYS) {
         this.callback.onFailure(e);
      }
   }

   /**
    * State the actions that should be taken when the API request returns
    * a response
    *
    * @param response the object that contains the details of the response gotten
    * upon the request
    */
   @Override
   public final void onResponse(Response response) {
      Intrinsics.checkNotNullParameter(response, "response");
      if (!response.isSuccessful()) {
         // A non-successful response is retried like an exception. Its reason starts with the
         // status code, and the message part is added only when the message is non-empty.
         this.retryManager.retry(this.request, this.tag, this.callback, this.callbackFiringBehavior, this.retryCount + 1, response.code() + (response.message().length() == 0 ? "" : Intrinsics.stringPlus(" - ", response.message())));
      }

      // A successful response always reaches the callback; an error response does so only when
      // firing behavior is CALLBACK_ALWAYS.
      if (this.callbackFiringBehavior == CALLBACK_ALWAYS || response.isSuccessful()) {
         this.callback.onResponse(response);
      }
   }

   /**
    * Creates an instance of the RetryingCallback
    *
    * @param retryManager the class that manages all retries for the request
    * @param request function that issues the API request with a callback
    * @param tag the tag that represents the request
    * @param callback the HttpCallback that is fired on success and failure
    * @param callbackFiringBehavior defining when the callback is fired;
    * 1 fires it always
    * @param retryCount the current number of retries present
    */
   public RetryingCallback(RetryManager retryManager, Function1 request, String tag, EventTracker.HttpCallback callback, int callbackFiringBehavior, int retryCount) {
      this.retryManager = retryManager;
      this.request = request;
      this.tag = tag;
      this.callback = callback;
      this.callbackFiringBehavior = callbackFiringBehavior;
      this.retryCount = retryCount;
   }
}
