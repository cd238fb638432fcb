// Stand-in for a shrunk ExoPlayer analytics listener: h is the event TaggedCallback sends.
package com.google.android.exoplayer2.analytics;

public interface b {
    void h();
}
