// Stand-in for ExoPlayer's shrunk video frame release helper: the refresh period fields and the
// display listener interface b.a.
package com.google.android.exoplayer2.video;

import android.view.Display;

public class l {
    public long k;
    public long l_2;

    public interface b {
        interface a {
            void setDisplay(Display display);
        }
    }
}
