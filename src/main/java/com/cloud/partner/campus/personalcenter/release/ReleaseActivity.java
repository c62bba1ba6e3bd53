/*
 * Shows a tabbed screen of five OrderFragment lists. Each fragment is paired by position with a
 * title string, and both lists go to a MainFagmentAdapter on a ViewPager linked to the XTabLayout.
 * The tab shown first is read from the launching intent. No presenter is created.
 */
package com.cloud.partner.campus.personalcenter.release;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.MainFagmentAdapter;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.order.OrderFragment;
import com.zenrora.framework.mvp.IBasePresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 放单管理界面
 */
public class ReleaseActivity extends MVPActivityImpl {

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
        return getResources().getString(R.string.text_personal_release_title);
    }

    @Override
    protected void initView() {
        super.initView();

        xTab.setTabGravity(1);
        // The first argument runs 0 to 4 and matches the title at the same index in tlist, so both
        // lists must keep the same order and length.
        List<Fragment> flist = Arrays.asList(OrderFragment.newInstance(0, 1),
                OrderFragment.newInstance(1, 1),
                OrderFragment.newInstance(2, 1),
                OrderFragment.newInstance(3, 1),
                OrderFragment.newInstance(4, 1));

        List<String> tlist = Arrays.asList(getString(R.string.text_personal_list_all),
                getString(R.string.text_personal_list_stay),
                getString(R.string.text_personal_list_todo),
                getString(R.string.text_personal_list_doing),
                getString(R.string.text_personal_list_done)
        );

        MainFagmentAdapter mainFagmentAdapter = new MainFagmentAdapter(getSupportFragmentManager(), flist, tlist);
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(mainFagmentAdapter);
        xTab.setupWithViewPager(viewPager);


        // The "curr" extra is an index into the five pages. It defaults to 0, the first ("all")
        // tab.
        int curr = getIntent().getIntExtra("curr", 0);
        viewPager.setCurrentItem(curr);
    }

}
