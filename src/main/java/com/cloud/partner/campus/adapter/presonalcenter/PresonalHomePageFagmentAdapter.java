/*
 * Pages the personal home page from the caller's fragments, with the two tab titles read once from
 * string resources in the constructor.
 */
package com.cloud.partner.campus.adapter.presonalcenter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cloud.partner.campus.R;

import java.util.Arrays;
import java.util.List;

public class PresonalHomePageFagmentAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragmentList;

    private List<String> mTitle;

    /**
     * The fragments must come in the order of the two titles: notes, then collections.
     */
    public PresonalHomePageFagmentAdapter(FragmentManager fm, List<? extends Fragment> fragmentList, Context context) {
        super(fm);
        this.fragmentList = fragmentList;
        // Exactly two titles are built; Arrays.asList returns a fixed-size list.
        this.mTitle = Arrays.asList(context.getString(R.string.text_presonal_home_notes),
                context.getString(R.string.text_presonal_home_collect));
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // No null check here, so fragmentList must not be null.
        return fragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // No range check: a third fragment at position 2 would throw IndexOutOfBoundsException, so
        // the list holds at most two fragments.
        return mTitle.get(position);
    }
}
