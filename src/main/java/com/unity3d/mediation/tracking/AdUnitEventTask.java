/*
 * TrackingEventTask narrowed to AdUnitEvent builders; the constructor only forwards, so all
 * posting behaviour comes from the superclass.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.tracking.v2.proto.TrackingEvents;

/** Posts a AdUnitEvent (see TrackingEventTask). */
public final class AdUnitEventTask extends TrackingEventTask {
    public AdUnitEventTask(TrackingEventSender sender, TrackingEvents.AdUnitEvent.Builder builder, String url) {
        super(sender, builder, url);
    }
}
