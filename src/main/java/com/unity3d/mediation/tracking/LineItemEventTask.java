package com.unity3d.mediation.tracking;

import com.unity3d.mediation.tracking.v2.proto.TrackingEvents;

import kotlin.h;
import kotlin.jvm.functions.Function1;

/**
 * One attempt at posting a LineItemEvent: builds the event and sends it through the sender's tracker.
 * The retry manager runs it again with a fresh callback for each retry.
 */
public final class LineItemEventTask implements Function1<EventTracker.HttpCallback, h> {
    public final TrackingEventSender sender;
    public final TrackingEvents.LineItemEvent.Builder builder;
    public final String url;

    public LineItemEventTask(TrackingEventSender sender, TrackingEvents.LineItemEvent.Builder builder, String url) {
        this.sender = sender;
        this.builder = builder;
        this.url = url;
    }

    @Override
    public h invoke(EventTracker.HttpCallback callback) {
        sender.sessionStoreHolder.sendRequest(builder.build().toByteArray(), url, callback);
        return h.INSTANCE;
    }
}
