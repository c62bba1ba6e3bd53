/*
 * Shows the help, part-time and activity lists as three swipeable pages under a tab strip, as a
 * standalone screen. initView builds each page fragment with its own Bundle, pairs the fragments
 * with title strings by position, and hands both lists to MainFagmentAdapter through the
 * activity's fragment manager. createPresenter returns null, so this screen loads no data itself
 * and only hosts the pages. The map icon is hidden here, unlike in FoundFragment.
 */
package com.cloud.partner.campus.found;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.MainFagmentAdapter;
import com.cloud.partner.campus.found.foundactivity.FoundActivityFragment;
import com.cloud.partner.campus.found.foundhelper.FoundHelperFragment;
import com.cloud.partner.campus.found.foundparttime.FoundPartTimeFragment;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.zenrora.framework.mvp.IBasePresenter;

import java.util.Arrays;
import java.util.List;

public class FoundActivity extends MVPActivityImpl {

    @BindView(R.id.xtab_found)
    XTabLayout xtabFound;
    @BindView(R.id.viewpage_found)
    ViewPager viewpageFound;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_found;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        xtabFound.setTabGravity(1);
        FoundHelperFragment foundHelperFragment = new FoundHelperFragment();
        // Each fragment gets its own Bundle with isSelect set to true; this screen only sets the
        // flag and never reads it back.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelect", true);
        foundHelperFragment.setArguments(bundle);

        FoundPartTimeFragment foundPartTimeFragment = new FoundPartTimeFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("isSelect", true);
        foundPartTimeFragment.setArguments(bundle2);

        FoundActivityFragment foundActivityFragment = new FoundActivityFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putBoolean("isSelect", true);
        foundActivityFragment.setArguments(bundle3);
        // The fragment list and the title list are passed side by side, so index 0 is help, 1 is
        // part-time and 2 is activity in both; reorder them together.
        List<Fragment> fragmentList = Arrays.asList(
                foundHelperFragment,
                foundPartTimeFragment,
                foundActivityFragment);
        List<String> titleList = Arrays.asList(
                getString(R.string.text_for_help),
                getString(R.string.text_part_time),
                getString(R.string.text_activity));
        MainFagmentAdapter mainFagmentAdapter = new MainFagmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        // With exactly three pages, a limit of 3 keeps every page alive while swiping, so no page
        // is torn down and rebuilt.
        viewpageFound.setOffscreenPageLimit(3);
        viewpageFound.setAdapter(mainFagmentAdapter);
        xtabFound.setupWithViewPager(viewpageFound);
        // Hiding the icon with GONE means it takes no taps, so the empty click handler below is
        // never reached from this screen.
        ivMap.setVisibility(View.GONE);
    }

    @BindView(R.id.iv_map)
    ImageView ivMap;


    @OnClick(R.id.iv_map)
    public void onViewClicked() {
    }
}
