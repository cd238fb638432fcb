// Stand-in for ExoPlayer's HlsMediaSource: keeps the media item it is built for; loads nothing.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.drm.i;
import com.google.android.exoplayer2.drm.j;
import com.google.android.exoplayer2.extractor.g;
import com.google.android.exoplayer2.source.hls.playlist.b;
import com.google.android.exoplayer2.upstream.t;
import com.google.android.exoplayer2.upstream.u;
import com.google.android.exoplayer2.v0;

public class HlsMediaSource {
    public final v0 mediaItem;

    /**
     * Every argument but the media item is ignored, so nothing loads; ExoPlayer's source uses them
     * to fetch playlists and segments.
     */
    public HlsMediaSource(v0 mediaItem, h dataSourceFactory, d extractorFactory, g loaderFactory, i drmSessionManager,
            u loadErrorPolicy, b playlistTracker, long offsetMs, boolean chunklessPreparation, int metadataType) {
        this.mediaItem = mediaItem;
    }

    /** The default parts a source is built from. */
    public static final class Factory {
        public final h dataSourceFactory;
        public final d extractorFactory = new d();
        public final com.google.android.exoplayer2.source.hls.playlist.i playlistParserFactory = new com.google.android.exoplayer2.source.hls.playlist.i();
        public final g loaderFactory = new g();
        public final j drmSessionManagerProvider = new j();
        public final u loadErrorPolicy = new u();
        public boolean chunklessPreparation;
        public int metadataType;
        public long offsetMs;

        public Factory(t.a dataSourceFactory) {
            this.dataSourceFactory = new h(dataSourceFactory);
        }
    }
}
