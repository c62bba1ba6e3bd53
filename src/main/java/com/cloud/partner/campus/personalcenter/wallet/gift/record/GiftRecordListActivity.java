/*
 * Hosts the gift record screen: a ViewPager with two fragment tabs, gifts received and gifts
 * given, labelled by an XTabLayout. A back button closes the activity.
 */
package com.cloud.partner.campus.personalcenter.wallet.gift.record;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.MainFagmentAdapter;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.zenrora.framework.mvp.IBasePresenter;

import java.util.Arrays;
import java.util.List;

public class GiftRecordListActivity extends MVPActivityImpl {
    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.vp_view)
    ViewPager vpView;
    @BindView(R.id.xtb)
    XTabLayout xtb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_record;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // The activity sends no requests of its own; list data is loaded inside the tab fragments,
        // and GivingFragment creates its own presenter.
        return null;
    }

    @Override
    protected void initView() {
        // Titles and fragments pair up by index, so both lists must keep the same length and
        // order: received first, given second.
        List<String> mTitles = Arrays.asList(getString(R.string.text_i_received), getString(R.string.text_i_giving));
        List<Fragment> fragmentArrayList = Arrays.asList(new ReceivedFragment(), new GivingFragment());
        MainFagmentAdapter mainFagmentAdapter = new MainFagmentAdapter(getSupportFragmentManager(), fragmentArrayList, mTitles);
        vpView.setAdapter(mainFagmentAdapter);
        // With a limit of 2, both pages stay alive, so switching tabs does not rebuild a fragment
        // and refetch its list.
        vpView.setOffscreenPageLimit(2);
        xtb.setupWithViewPager(vpView);


    }

    @OnClick(R.id.ic_back)
    public void onViewClicked() {
        finish();
    }
}
