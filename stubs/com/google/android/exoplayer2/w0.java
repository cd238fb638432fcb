// Stand-in for a shrunk ExoPlayer class passed to player listeners (j1.c.p0, j1.c.T); no members used.
package com.google.android.exoplayer2;

public class w0 {
}
