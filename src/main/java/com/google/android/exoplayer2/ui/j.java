package com.google.android.exoplayer2.ui;

import android.view.View;

import com.telvitro.betwayZA.ContentCallback;

/**
 * Shrinker-merged callback of the app, the info banner's button. After the "Ooops!..."
 * banner (kind 2): loads the content again from the same server.
 */
public final class j implements View.OnClickListener {
    public final ContentCallback callback;
    public final int kind;

    public j(ContentCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        callback.activity.loadContent(callback.requestTag);
    }
}
