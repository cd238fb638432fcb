package com.google.android.exoplayer2.ui;

import android.view.View;

import com.telvitro.betwayZA.ContentCallback;

/**
 * Shrinker-merged callback of the app, the info banner's button. After the offline banner
 * (kind 1): every server has failed, so the content loads again from the first one.
 */
public final class p implements View.OnClickListener {
    public final ContentCallback callback;
    public final int kind;

    public p(ContentCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        callback.activity.retryIndex = 0;
        callback.activity.loadContent(callback.activity.serverUrls.get(0));
    }
}
