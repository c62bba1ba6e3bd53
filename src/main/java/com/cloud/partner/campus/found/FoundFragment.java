/*
 * Fragment form of the three-tab discovery pager: help, part-time and activity pages under a tab
 * strip. Unlike FoundActivity, it nests the pages through the child fragment manager and passes
 * them no arguments. Tapping the map icon opens FoundMapActivity. The public show methods let a
 * host switch tabs by page index after initView has bound the pager.
 */
package com.cloud.partner.campus.found;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.MainFagmentAdapter;
import com.cloud.partner.campus.found.foundactivity.FoundActivityFragment;
import com.cloud.partner.campus.found.foundhelper.FoundHelperFragment;
import com.cloud.partner.campus.found.foundmap.FoundMapActivity;
import com.cloud.partner.campus.found.foundparttime.FoundPartTimeFragment;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.zenrora.framework.mvp.IBasePresenter;

import java.util.Arrays;
import java.util.List;

public class FoundFragment extends MvpFragmentImp {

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

        // The list order sets the page indices that showHelp, showPartTime and showActivity rely
        // on (0, 1 and 2); the titles below follow the same order.
        List<Fragment> fragmentList = Arrays.asList(
                new FoundHelperFragment(),
                new FoundPartTimeFragment(),
                new FoundActivityFragment());

        List<String> titleList = Arrays.asList(
                getString(R.string.text_for_help),
                getString(R.string.text_part_time),
                getString(R.string.text_activity));

        MainFagmentAdapter mainFagmentAdapter =
                new MainFagmentAdapter(getChildFragmentManager(), fragmentList, titleList);
        // With three pages, a limit of 3 keeps all of them in memory once they have been created.
        viewpageFound.setOffscreenPageLimit(3);
        viewpageFound.setAdapter(mainFagmentAdapter);
        xtabFound.setupWithViewPager(viewpageFound);
    }

    @OnClick(R.id.iv_map)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), FoundMapActivity.class);
        startToActivity(intent);
    }

    public void showActivity() {
        // Index 2 is the activity page because FoundActivityFragment is third in fragmentList.
        viewpageFound.setCurrentItem(2);
    }

    public void showPartTime() {
        viewpageFound.setCurrentItem(1);
    }

    public void showHelp() {
        viewpageFound.setCurrentItem(0);
    }
}
