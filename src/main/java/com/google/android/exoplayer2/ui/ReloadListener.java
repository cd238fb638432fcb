package com.google.android.exoplayer2.ui;

import android.view.View;

import com.telvitro.betwayZA.ContentCallback;

/**
 * Shrinker-merged callback of the app, the info banner's button. After the "Ooops!..." and the
 * "Mmmh!..." banners: loads the content again from the same server.
 */
public final class ReloadListener implements View.OnClickListener {
    public final ContentCallback callback;

    public ReloadListener(ContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        callback.activity.loadContent(callback.requestTag);
    }
}
