// Stand-in for ExoPlayer's dummy TrackOutput: a track output that takes and keeps nothing.
package com.google.android.exoplayer2.extractor;

public final class h implements y {
}
