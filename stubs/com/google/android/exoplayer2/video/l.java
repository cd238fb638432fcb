// Stand-in for ExoPlayer's shrunk video frame release helper: the refresh period fields and the
// display listener interface b.a.
package com.google.android.exoplayer2.video;

import android.view.Display;

public class l {
    public long vsyncDurationNs;
    public long vsyncOffsetNs;

    public interface b {
        interface a {
            void setDisplay(Display display);
        }
    }
}
