package com.google.android.exoplayer2.ui;

import android.view.View;

import com.telvitro.betwayZA.ContentCallback;

/**
 * Shrinker-merged callback of the app, the info banner's button. After the offline banner:
 * every server has failed, so the content loads again from the first one.
 */
public final class ReloadFromFirstServerListener implements View.OnClickListener {
    public final ContentCallback callback;

    public ReloadFromFirstServerListener(ContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        callback.activity.retryIndex = 0;
        callback.activity.loadContent(callback.activity.serverUrls.get(0));
    }
}
