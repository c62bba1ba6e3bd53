/*
 * Serves a pager from the caller's own fragment list, which it keeps without copying, and takes
 * tab titles from a second list matched by index.
 */
package com.cloud.partner.campus.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments, with optional tab titles paired with them by index.
 */
public class MainFagmentAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragmentList;
    private List<String> titleList;

    public MainFagmentAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        this(fm, fragmentList, null);
    }

    public MainFagmentAdapter(FragmentManager fm, List<? extends Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives an empty pager rather than an exception.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // With no title list, or one shorter than the pages, the title is null: three pages with
        // two titles leave the third tab without one.
        if (titleList == null || position >= titleList.size()) {
            return null;
        }
        return titleList.get(position);
    }
}
