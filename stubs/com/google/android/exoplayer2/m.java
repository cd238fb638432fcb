// Stand-in for a shrunk ExoPlayer class built from a context (TaggedDispatcher kind 0).
package com.google.android.exoplayer2;

import android.content.Context;

public class m {
    public m(Context context) {
    }
}
