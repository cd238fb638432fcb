// Stand-in for a shrunk ExoPlayer source class: only its (memberless) callback interface a.
package com.google.android.exoplayer2.source;

public class x {
    public interface a {
    }
}
