// Stand-in for an ExoPlayer shrunk internal class: its field z and its callback interface e.
package com.google.android.exoplayer2;

public class l0 {
    public Object z;

    public interface e {
    }
}
