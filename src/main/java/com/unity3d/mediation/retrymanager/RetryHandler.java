package com.unity3d.mediation.retrymanager;

import com.unity3d.mediation.tracking.EventTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs requests and retries the ones that fail.
 */
public interface RetryHandler {
   void execute(Function1<EventTracker.HttpCallback, Unit> request, String tag, EventTracker.HttpCallback callback, int callbackFiringBehavior);
}
