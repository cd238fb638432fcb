/*
 * Receives the outcome of one diagnostic event upload and logs it at fine level with the event
 * type it was created for.
 */
package com.unity3d.mediation.tracking;

import androidx.annotation.NonNull;

import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEventType;

import okhttp3.Response;

public final class DiagnosticResponseCallback implements EventTracker.HttpCallback {
    public final DiagnosticEventType eventType;

    public DiagnosticResponseCallback(DiagnosticEventType eventType) {
        this.eventType = eventType;
    }

    @Override
    public void onResponse(@NonNull Response response) {
        Logger.fine("Diagnostic Event: " + this.eventType.toString());
        // Closing releases the response body and connection; the body is never read.
        response.close();
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Logger.fine("Failed to send Diagnostic Event: " + this.eventType.toString());
    }
}
