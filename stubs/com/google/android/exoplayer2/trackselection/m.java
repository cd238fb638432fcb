// Stand-in for a shrunk ExoPlayer track-selection class passed to player listeners (j1.c.h0); no members used.
package com.google.android.exoplayer2.trackselection;

public class m {
}
