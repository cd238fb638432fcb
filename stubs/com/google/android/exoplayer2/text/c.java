// Stand-in for a shrunk ExoPlayer text class passed to player listeners (j1.c.j); no members used.
package com.google.android.exoplayer2.text;

public class c {
}
