package com.google.android.exoplayer2;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import api.FragmentModel;

import java.util.List;

/**
 * Shrinker-merged callback of the app: names each tab after its page.
 */
public final class TabNameStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final List<FragmentModel> pages;

    public TabNameStrategy(List<FragmentModel> pages) {
        this.pages = pages;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Only pages of type 0, 1 and 2 got a tab, so the position counts those pages alone.
        int index = -1;
        for (FragmentModel page : pages) {
            if (page.getType() >= 0 && page.getType() <= 2 && ++index == position) {
                tab.setText(page.getName());
                return;
            }
        }
    }
}
