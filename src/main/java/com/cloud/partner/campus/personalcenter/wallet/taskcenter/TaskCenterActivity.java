/*
 * Hosts the task center as two swipeable tabs: a ViewPager holding NotSucessTaskFragment and then
 * SucessTaskFragment, with an XTabLayout tied to it for the tab headers. The activity loads no
 * data itself; each fragment creates and drives its own presenter.
 */
package com.cloud.partner.campus.personalcenter.wallet.taskcenter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.MainFagmentAdapter;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.zenrora.framework.mvp.IBasePresenter;

import java.util.Arrays;
import java.util.List;

public class TaskCenterActivity extends MVPActivityImpl {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.vp_task_center)
    ViewPager vpTaskCenter;
    @BindView(R.id.xtb_presonal)
    XTabLayout xtbPresonal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_center;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter here, because all requests are made by the fragments' presenters.
        return null;
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_task_center);
    }

    @Override
    protected void initView() {
        super.initView();

        // Fragments and titles are listed in the same order, so position 0 is the unfinished list
        // and position 1 the finished list.
        List<Fragment> fragmentList = Arrays.asList(new NotSucessTaskFragment(),new SucessTaskFragment());
        List<String> title = Arrays.asList(getString(R.string.text_not_sucess),getString(R.string.text_sucess));
        MainFagmentAdapter presonalHomePageFagmentAdapter = new MainFagmentAdapter(getSupportFragmentManager(), fragmentList, title);
        vpTaskCenter.setAdapter(presonalHomePageFagmentAdapter);
        // Fill gravity with fixed mode spreads the two tabs evenly across the full width.
        xtbPresonal.setTabGravity(XTabLayout.GRAVITY_FILL);
        xtbPresonal.setTabMode(XTabLayout.MODE_FIXED);
        xtbPresonal.setupWithViewPager(vpTaskCenter);//TabPagerView个ViewPager 绑定 相关联
        // With only two pages, this keeps the other tab's page attached while switching.
        vpTaskCenter.setOffscreenPageLimit(2);
    }
}
