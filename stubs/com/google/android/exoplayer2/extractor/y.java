// Stand-in for ExoPlayer's TrackOutput (returned by an extractor output; no members are called).
package com.google.android.exoplayer2.extractor;

public interface y {
}
