package com.unity3d.mediation.s2s;

import com.bumptech.glide.load.data.mediastore.a;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.tracking.EventTracker;

import okhttp3.Response;

/**
 * Only logs the outcome and never retries. Any response, whatever its status code, is logged as
 * sent.
 */
public final class S2sCallback implements EventTracker.HttpCallback {
    public S2sCallback(){
    }

    @Override
    public final void onResponse(Response response) {
        a.l(response, "response");
        Logger.fine("Successfully sent s2s callback event");
    }

    @Override
    public final void onFailure(Exception e) {
        a.l(e, "e");
        Logger.fine("Failed to send an s2s callback event");
    }
}
