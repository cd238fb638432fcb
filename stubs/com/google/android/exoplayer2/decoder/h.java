// Stand-in for a shrunk ExoPlayer decoder class: only its (memberless) callback interface a.
package com.google.android.exoplayer2.decoder;

public class h {
    public interface a {
    }
}
