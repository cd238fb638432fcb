package com.google.android.exoplayer2.analytics;

import android.content.Intent;

import advert.AdManager;

import api.ChannelModel;

import com.telvitro.betwayZA.StreamActivity;
import com.telvitro.betwayZA.StreamerFragment;

/**
 * Shrinker-merged callback of the app: what follows the interstitial (or stands in for it)
 * after a channel tap: opens StreamActivity with the channel's url and name.
 */
public final class StreamOpener implements AdManager.AdSlot {
    public final StreamerFragment fragment;
    public final ChannelModel channel;

    public StreamOpener(StreamerFragment fragment, ChannelModel channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    public final void openStream() {
        Intent intent = new Intent(fragment.requireContext(), StreamActivity.class);
        intent.putExtra("url", channel.url);
        intent.putExtra("name", channel.name);
        fragment.startActivity(intent);
    }
}
