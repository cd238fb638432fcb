package com.google.android.exoplayer2.analytics;

import android.content.Intent;

import advert.AdManager;

import api.ChannelModel;

import com.telvitro.betwayZA.StreamActivity;
import com.telvitro.betwayZA.StreamerFragment;

/**
 * Shrinker-merged callback of the app. Kind 7: what follows the interstitial (or stands in for it)
 * after a channel tap: opens StreamActivity with the channel's url and name.
 */
public final class z implements AdManager.AdSlot {
    public final StreamerFragment fragment;
    public final ChannelModel channel;
    public final int kind;

    public z(StreamerFragment fragment, ChannelModel channel, int kind) {
        this.fragment = fragment;
        this.channel = channel;
        this.kind = kind;
    }

    public final void b() {
        Intent intent = new Intent(fragment.requireContext(), StreamActivity.class);
        intent.putExtra("url", channel.url);
        intent.putExtra("name", channel.name);
        fragment.startActivity(intent);
    }
}
