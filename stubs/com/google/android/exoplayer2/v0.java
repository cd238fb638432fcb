// Stand-in for ExoPlayer's shrunk media item: playbackProperties holds the item's uri (null when
// built without one).
package com.google.android.exoplayer2;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class v0 {
    public final g playbackProperties;

    public v0(g playbackProperties) {
        this.playbackProperties = playbackProperties;
    }

    /** Where the item plays from. */
    public static class g {
        public final Uri uri;
        public final List<com.google.android.exoplayer2.offline.c> d = Collections.emptyList();

        public g(Uri uri) {
            this.uri = uri;
        }
    }

    /** Builder: b is the uri. */
    public static class b {
        public Uri b;

        public v0 a() {
            return new v0(b == null ? null : new g(b));
        }
    }
}
