package com.unity3d.mediation.tracking;

import com.google.protobuf.MessageLite;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One attempt at posting a tracking event: builds the event and sends it through the sender's
 * tracker. The retry manager runs it again with a fresh callback for each retry.
 */
public class TrackingEventTask implements Function1<EventTracker.HttpCallback, Unit> {
    public final TrackingEventSender sender;
    public final MessageLite.Builder builder;
    public final String url;

    public TrackingEventTask(TrackingEventSender sender, MessageLite.Builder builder, String url) {
        this.sender = sender;
        this.builder = builder;
        this.url = url;
    }

    @Override
    public final Unit invoke(EventTracker.HttpCallback callback) {
        sender.eventTracker.sendRequest(builder.build().toByteArray(), url, callback);
        return Unit.INSTANCE;
    }
}
