// Stand-in for a shrunk ExoPlayer extractor interface whose f maps one time to another.
package com.google.android.exoplayer2.extractor;

public interface r {
    long f(long j);
}
