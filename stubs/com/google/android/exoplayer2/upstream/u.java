// Stand-in for ExoPlayer's shrunk load error policy; no members used.
package com.google.android.exoplayer2.upstream;

public class u {
}
