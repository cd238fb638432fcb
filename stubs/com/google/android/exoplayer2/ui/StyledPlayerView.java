// Stand-in for ExoPlayer's StyledPlayerView: a plain FrameLayout that keeps the player it is
// given; it draws nothing and has no controller.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.f0;

public class StyledPlayerView extends FrameLayout {
    public f0 player;

    public StyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(f0 player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
    }

    /** Hides the controller. */
    public void d() {
    }

    public void setUseController(boolean useController) {
    }
}
