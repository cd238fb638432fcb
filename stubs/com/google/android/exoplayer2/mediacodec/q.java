// Stand-in for ExoPlayer's shrunk codec lookup: its scoring interface f and its query failure b.
package com.google.android.exoplayer2.mediacodec;

public final class q {
    public interface f {
        int b(Object codec);
    }

    public static class b extends Exception {
    }
}
