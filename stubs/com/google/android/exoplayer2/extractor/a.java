// Stand-in for a shrunk ExoPlayer extractor class: only its callback interface d.
package com.google.android.exoplayer2.extractor;

public class a {
    public interface d {
        long a(long j);
    }
}
