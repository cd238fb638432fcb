/*
 * Keeps a session store, an event tracker and a retry handler, all fixed at construction, plus a
 * payload string that starts empty.
 */
package com.unity3d.mediation.s2s;

import com.unity3d.mediation.retrymanager.RetryHandler;
import com.unity3d.mediation.tracking.EventTracker;

public final class S2sEventSender implements S2sSender {
   public final com.google.gson.b sessionStore;
   public final EventTracker tracker;
   public final RetryHandler retryHandler;
   /**
    * Not final, unlike the other fields, so it can be reassigned after construction.
    */
   public String payload;

   public S2sEventSender(
      com.google.gson.b sessionStore,
      EventTracker tracker,
      RetryHandler retryHandler
   ) {
      this.sessionStore = sessionStore;
      this.tracker = tracker;
      this.retryHandler = retryHandler;
      this.payload = "";
   }
}
