package com.unity3d.mediation.tracking;

import com.unity3d.mediation.tracking.v2.proto.TrackingEvents;

import kotlin.h;
import kotlin.jvm.functions.Function1;

/**
 * One attempt at posting a AdUnitEvent: builds the event and sends it through the sender's tracker.
 * The retry manager runs it again with a fresh callback for each retry.
 */
public final class AdUnitEventTask implements Function1<EventTracker.HttpCallback, h> {
    public final TrackingEventSender sender;
    public final TrackingEvents.AdUnitEvent.Builder builder;
    public final String url;

    public AdUnitEventTask(TrackingEventSender sender, TrackingEvents.AdUnitEvent.Builder builder, String url) {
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
