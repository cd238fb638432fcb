// Stand-in for ExoPlayer's HLS multivariant playlist made from another one's fields (base uri,
// tags, variants, videos, audios, subtitles, closed captions, muxed formats, independent
// segments, variable definitions, session keys); it keeps none of them.
package com.google.android.exoplayer2.source.hls.playlist;

import java.util.List;
import java.util.Map;

public final class d {
   public d(String a, List<String> b, List<?> e, List<?> f, List<?> g, List<?> h, List<?> i, Object j, List<?> k,
         boolean c, Map<String, String> l, List<?> m) {
   }
}
