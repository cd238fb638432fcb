/*
 * Implements EventTracker.HttpCallback by only writing a fine-level log line for each outcome;
 * both methods throw on a null argument and otherwise discard the response or exception.
 */
package com.unity3d.mediation.s2s;

import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.tracking.EventTracker;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Response;

public final class S2sCallback implements EventTracker.HttpCallback {
    public S2sCallback(){
    }

    @Override
    public final void onResponse(Response response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Logged for every response that reaches this method; the status code is not inspected.
        Logger.fine("Successfully sent s2s callback event");
    }

    @Override
    public final void onFailure(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        Logger.fine("Failed to send an s2s callback event");
    }
}
