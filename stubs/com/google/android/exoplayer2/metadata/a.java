// Stand-in for a shrunk ExoPlayer metadata class passed to player listeners (j1.c.m); no members used.
package com.google.android.exoplayer2.metadata;

public class a {
}
