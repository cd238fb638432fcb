// Stand-in for ExoPlayer's SeekMap (passed to an extractor output; no members are called).
package com.google.android.exoplayer2.extractor;

public interface w {
}
