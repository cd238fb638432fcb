// Stand-in for ExoPlayer's shrunk DRM session manager provider: a new manager for each item.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.v0;

public class j {
    public i b(v0 mediaItem) {
        return new i();
    }
}
