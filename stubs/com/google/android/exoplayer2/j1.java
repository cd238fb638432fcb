// Stand-in for ExoPlayer's shrunk player interface: only its listener c, whose events do nothing
// unless a listener overrides them.
package com.google.android.exoplayer2;

public interface j1 {
    interface c {
        default void p0(w0 metadata) {
        }

        default void T(w0 metadata) {
        }

        default void m(com.google.android.exoplayer2.metadata.a metadata) {
        }

        default void j(com.google.android.exoplayer2.text.c cues) {
        }

        default void h0(com.google.android.exoplayer2.trackselection.m selection) {
        }

        default void R(n info) {
        }

        default void K(boolean playWhenReady) {
        }
    }
}
