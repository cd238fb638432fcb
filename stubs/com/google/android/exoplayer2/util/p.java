// Stand-in for ExoPlayer's shrunk listener set: only its event interface a.
package com.google.android.exoplayer2.util;

public final class p {
    public interface a {
        void invoke(Object listener);
    }
}
