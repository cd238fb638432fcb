/*
 * Spaces interstitial ads across pager swipes, counting selections in MainActivity.pageCounter and
 * resetting it after each ad.
 */
package com.telvitro.betwayZA;

import androidx.viewpager2.widget.ViewPager2;

import api.SuperModel;

public final class AdPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MainActivity activity;
    public final SuperModel model;

    public AdPageChangeListener(MainActivity  activity,SuperModel model){
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        // With interval 3 the first ad comes on the fifth selection, then every fourth, because
        // the reset is followed by an increment to 1.
        if (activity.pageCounter > model.getInterval()) {
            activity.showInterstitialAd();
            activity.pageCounter = 0;
        }
        activity.pageCounter++;
    }
}
