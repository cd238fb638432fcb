// Stand-in for ExoPlayer's shrunk assertions.
package com.google.android.exoplayer2.util;

public final class a {
    /** Throws IllegalStateException unless the state holds. */
    public static void e(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
