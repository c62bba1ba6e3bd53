/*
 * Shows the personal order list as four tabs over a ViewPager, each page an OrderFragment built
 * with a different first argument, and opens on the tab index passed in the launching intent. The
 * fragments, their titles, the adapter and the tab strip are all wired together once in initView.
 */
package com.cloud.partner.campus.personalcenter.order;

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

public class OrderActivity extends MVPActivityImpl {

    @BindView(R.id.xtab)
    XTabLayout xtabOrder;
    @BindView(R.id.viewpager)
    ViewPager viewpagerOrder;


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
        return getResources().getString(R.string.text_personal_order_title);
    }

    @Override
    protected void initView() {
        super.initView();
        xtabOrder.setTabGravity(1);
        // The fragments and the titles are matched by position, so both lists must keep the same
        // length and order: arguments 0, 2, 3 and 4 pair with the all, to-do, doing and done
        // titles.
        List<Fragment> fragmentList = Arrays.asList(
                OrderFragment.newInstance(0,0),
                OrderFragment.newInstance(2,0),
                OrderFragment.newInstance(3,0),
                OrderFragment.newInstance(4,0));
        List<String> titleList = Arrays.asList(getString(R.string.text_personal_list_all),
                getString(R.string.text_personal_list_todo),
                getString(R.string.text_personal_list_doing),
                getString(R.string.text_personal_list_done));

        MainFagmentAdapter mainFagmentAdapter = new MainFagmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        // A limit of 3 keeps every one of the four pages alive at once, so switching tabs never
        // rebuilds a fragment.
        viewpagerOrder.setOffscreenPageLimit(3);
        viewpagerOrder.setAdapter(mainFagmentAdapter);
        // The adapter must be set before this call, since the tab strip builds its tabs from the
        // adapter's pages and titles.
        xtabOrder.setupWithViewPager(viewpagerOrder);
        // With no "curr" extra the screen opens on index 0, the "all" tab; ViewPager clamps an
        // index outside 0 to 3 to the nearest page.
        int curr = getIntent().getIntExtra("curr",0);
        viewpagerOrder.setCurrentItem(curr);

    }
}
