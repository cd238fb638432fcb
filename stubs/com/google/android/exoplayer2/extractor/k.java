// Stand-in for ExoPlayer's ExtractorOutput: where an extractor reports its seek map and track outputs.
package com.google.android.exoplayer2.extractor;

public interface k {
   void f(w seekMap);

   /** All tracks have been reported. */
   void m();

   y s(int id, int type);
}
