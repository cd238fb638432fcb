// Stand-in for ExoPlayer's shrunk stream key; no members used.
package com.google.android.exoplayer2.offline;

public class c {
}
