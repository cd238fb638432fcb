// Stand-in for ExoPlayer's HLS multivariant (master) playlist: only the fields that d is made from.
package com.google.android.exoplayer2.source.hls.playlist;

import java.util.List;
import java.util.Map;

public final class f {
   public final String a;
   public final List<String> b;
   public final boolean c;
   public final List<?> e;
   public final List<?> f;
   public final List<?> g;
   public final List<?> h;
   public final List<?> i;
   public final Object j;
   public final List<?> k;
   public final Map<String, String> l;
   public final List<?> m;

   /**
    * Only stores the arguments; ExoPlayer's playlist also builds its media playlist URL list from
    * the variants and renditions.
    */
   public f(String a, List<String> b, List<?> e, List<?> f, List<?> g, List<?> h, List<?> i, Object j, List<?> k,
         boolean c, Map<String, String> l, List<?> m) {
      this.a = a;
      this.b = b;
      this.e = e;
      this.f = f;
      this.g = g;
      this.h = h;
      this.i = i;
      this.j = j;
      this.k = k;
      this.c = c;
      this.l = l;
      this.m = m;
   }
}
