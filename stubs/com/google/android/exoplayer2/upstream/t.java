// Stand-in for ExoPlayer's shrunk upstream data source: only its factory a is used.
package com.google.android.exoplayer2.upstream;

public class t {
    public static class a {
    }
}
