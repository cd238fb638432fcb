/*
 * Narrows TrackingEventTask to WaterfallEvent builders. Sending is inherited unchanged, and the
 * message is built on each invocation.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.tracking.v2.proto.TrackingEvents;

/** Posts a WaterfallEvent (see TrackingEventTask). */
public final class WaterfallEventTask extends TrackingEventTask {
    public WaterfallEventTask(TrackingEventSender sender, TrackingEvents.WaterfallEvent.Builder builder, String url) {
        super(sender, builder, url);
    }
}
