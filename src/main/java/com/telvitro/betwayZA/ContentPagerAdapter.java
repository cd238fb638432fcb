/*
 * Serves a ready-made list of fragments to ViewPager2 position by position, with the item count
 * equal to the list size.
 */
package com.telvitro.betwayZA;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class ContentPagerAdapter extends FragmentStateAdapter {
    public final List fragments;
    public ContentPagerAdapter(FragmentActivity fragmentActivity, List fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        // Returns the stored instance itself rather than a new one; a non-Fragment element would
        // throw ClassCastException here.
        return (Fragment) fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }
}
