// Stand-in for ExoPlayer's shrunk player: records what its caller does to it, plays nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;

public class f0 {
    /** The source given by t0. */
    public HlsMediaSource mediaSource;
    /** Set by e(). */
    public boolean prepared;
    /** Play when ready, as w() last set it. */
    public boolean N;
    /** Set by p0(). */
    public boolean released;

    public f0(t builder, Object wrapper) {
    }

    public void t0(HlsMediaSource source) {
        mediaSource = source;
    }

    /** Prepares the player. */
    public void e() {
        prepared = true;
    }

    /** Sets play when ready. */
    public void w(boolean playWhenReady) {
        N = playWhenReady;
    }

    /** Releases the player. */
    public void p0() {
        released = true;
    }

    /** The metadata that h1 yields. */
    public static w0 k0(h1 item) {
        return new w0();
    }
}
