// Stand-in for a shrunk ExoPlayer class that f0.k0 reads; no members used.
package com.google.android.exoplayer2;

public class h1 {
}
