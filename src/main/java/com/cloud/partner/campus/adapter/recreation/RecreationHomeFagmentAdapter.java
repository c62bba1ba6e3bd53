/*
 * Pages recreation home fragments in a tabbed pager, pairing each fragment by index with one of
 * five fixed localized tab titles.
 */
package com.cloud.partner.campus.adapter.recreation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.recreation.RecreationHomeFragmenBase;

import java.util.Arrays;
import java.util.List;

public class RecreationHomeFagmentAdapter extends FragmentPagerAdapter {

    private List<RecreationHomeFragmenBase> fragmentList;

    private List<String> mTitle;

    public RecreationHomeFagmentAdapter(FragmentManager fm, List<RecreationHomeFragmenBase> fragmentList, Context context){
        super(fm);
        this.fragmentList = fragmentList;
        // Titles follow this order: attention, found, recommended, KTV, voice room, so
        // fragmentList must be ordered the same way.
        this.mTitle= Arrays.asList(new String[]{context.getString(R.string.text_recreation_title_attention),
                    context.getString(R.string.text_recreation_title_found),
                    context.getString(R.string.text_recreation_title_recommended),
                    context.getString(R.string.text_recreation_title_ktv),
                    context.getString(R.string.text_recreation_title_voice_room)});

    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragmentList alone; getPageTitle throws for any position past
        // the fifth title, so the list should hold at most five fragments.
        return fragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position);
    }
}
