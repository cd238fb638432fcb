/*
 * TrackingEventTask narrowed to InitializationEvent builders; the constructor only forwards, so
 * all posting behaviour lives in the superclass.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.tracking.v2.proto.TrackingEvents;

/** Posts a InitializationEvent (see TrackingEventTask). */
public final class InitializationEventTask extends TrackingEventTask {
    public InitializationEventTask(TrackingEventSender sender, TrackingEvents.InitializationEvent.Builder builder, String url) {
        super(sender, builder, url);
    }
}
