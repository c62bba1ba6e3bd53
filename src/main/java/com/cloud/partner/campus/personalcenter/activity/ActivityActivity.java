/*
 * Hosts two list pages in a tabbed pager. Both are ActivityFragment instances with fromType 2: the
 * first has type 0 and the second type 1, and each tab takes its title from a string resource. The
 * intent's "type" extra picks which tab opens first and defaults to the first.
 */
package com.cloud.partner.campus.personalcenter.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.MainFagmentAdapter;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.zenrora.framework.mvp.IBasePresenter;

import java.util.Arrays;
import java.util.List;

public class ActivityActivity extends MVPActivityImpl {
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
        // No presenter is created here; each page fragment loads its own list through its own
        // presenter.
        return null;
    }

    @Override
    protected String getLayoutTilte() {
        return getResources().getString(R.string.text_personal_activity_title);
    }

    @Override
    protected void initView() {
        super.initView();
        xTab.setTabGravity(1);
        List<Fragment> fragmentList = Arrays.asList(
                ActivityFragment.newInstance(0,2),
                ActivityFragment.newInstance(1,2)
        );
        List<String> titleList = Arrays.asList(
                getString(R.string.text_personal_list_my_create),
                getString(R.string.text_personal_list_my_get)
        );
        MainFagmentAdapter mainFagmentAdapter = new MainFagmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        // A limit of 3 is more than the two pages, so neither fragment is torn down when the user
        // swipes between tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(mainFagmentAdapter);
        xTab.setupWithViewPager(viewPager);
        // 0 opens the first tab and 1 the second; the value is passed straight through as the page
        // index.
        int type = getIntent().getIntExtra("type", 0);
        viewPager.setCurrentItem(type);
    }


}
