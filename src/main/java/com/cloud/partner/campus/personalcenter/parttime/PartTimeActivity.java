/*
 * Shows a two-tab screen whose tabs are linked to a ViewPager, with one ActivityFragment per page.
 * The launching Intent's "type" extra chooses which page opens first. createPresenter returns
 * null, so the screen only sets up its own views.
 */
package com.cloud.partner.campus.personalcenter.parttime;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.MainFagmentAdapter;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.activity.ActivityFragment;
import com.zenrora.framework.mvp.IBasePresenter;

import java.util.Arrays;
import java.util.List;

public class PartTimeActivity extends MVPActivityImpl {

    @BindView(R.id.xtab)
    XTabLayout xTab;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_list;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getLayoutTilte() {
        return getResources().getString(R.string.text_personal_part_time_title);
    }

    @Override
    protected void initView() {
        super.initView();
        xTab.setTabGravity(1);
        // Page order here must match the title order below. Index 0 is built with newInstance(0,
        // 3) and index 1 with newInstance(1, 3), and both are called with the same second
        // argument.
        List<Fragment> fragmentList = Arrays.asList(ActivityFragment.newInstance(0, 3),
                ActivityFragment.newInstance(1, 3));
        List<String> titleList = Arrays.asList(getString(R.string.text_personal_list_my_release),
                getString(R.string.text_personal_list_my_get));
        final MainFagmentAdapter mainFagmentAdapter = new MainFagmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        // A limit of 3 is more than the two pages, so both fragments stay alive while the user
        // swipes.
        viewPager.setOffscreenPageLimit(3);
        // The adapter must be set before setupWithViewPager so the tabs can take their titles from
        // it.
        viewPager.setAdapter(mainFagmentAdapter);
        // link the tabs with the ViewPager
        xTab.setupWithViewPager(viewPager);

        // The extra doubles as the page index and defaults to 0. For example, type=1 opens the
        // second tab.
        int type=getIntent().getIntExtra("type",0);
        viewPager.setCurrentItem(type);
    }
}
