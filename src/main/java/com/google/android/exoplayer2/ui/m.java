package com.google.android.exoplayer2.ui;

import android.view.View;

import com.telvitro.betwayZA.ContentCallback;

/**
 * Shrinker-merged callback of the app, the info banner's button. After the "Mmmh!..."
 * banner (kind 1): loads the content again from the same server.
 */
public final class m implements View.OnClickListener {
    public final ContentCallback callback;
    public final int kind;

    public m(ContentCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        callback.activity.loadContent(callback.requestTag);
    }
}
