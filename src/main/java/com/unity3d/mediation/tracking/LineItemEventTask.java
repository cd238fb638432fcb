/*
 * TrackingEventTask narrowed to LineItemEvent builders; the constructor only forwards, so all
 * posting behaviour comes from the superclass.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.tracking.v2.proto.TrackingEvents;

/** Posts a LineItemEvent (see TrackingEventTask). */
public final class LineItemEventTask extends TrackingEventTask {
    public LineItemEventTask(TrackingEventSender sender, TrackingEvents.LineItemEvent.Builder builder, String url) {
        super(sender, builder, url);
    }
}
