// Stand-in for a shrunk ExoPlayer class passed to player listeners (j1.c.R); no members used.
package com.google.android.exoplayer2;

public class n {
}
