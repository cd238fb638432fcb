// Stand-in for ExoPlayer's shrunk codec info: e says whether the codec supports a format.
package com.google.android.exoplayer2.mediacodec;

import com.google.android.exoplayer2.o0;

public interface m {
    boolean e(o0 format) throws q.b;
}
