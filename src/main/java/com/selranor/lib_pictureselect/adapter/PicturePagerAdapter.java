/*
 * Serves a fixed list of fragments to a ViewPager by position, with the list's size as the page
 * count. behavior goes straight to FragmentPagerAdapter, which uses it to decide the lifecycle
 * state that off-screen pages reach.
 */
package com.selranor.lib_pictureselect.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PicturePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public PicturePagerAdapter(FragmentManager fm, List<Fragment> fragments, int behavior) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
