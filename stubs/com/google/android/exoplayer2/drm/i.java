// Stand-in for ExoPlayer's shrunk DRM session manager; no members used.
package com.google.android.exoplayer2.drm;

public class i {
}
