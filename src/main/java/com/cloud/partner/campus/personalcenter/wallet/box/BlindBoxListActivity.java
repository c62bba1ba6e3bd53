/*
 * Hosts the blind box record list. The activity only supplies the layout and the title, and places
 * one BlindBoxRecordFragment in the fl_view container, which does its own loading.
 */
package com.cloud.partner.campus.personalcenter.wallet.box;

import android.support.v4.app.FragmentTransaction;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;

public class BlindBoxListActivity extends MVPActivityImpl<BlindBoxRecordPresenter> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_blind_box_record_list;
    }

    @Override
    protected BlindBoxRecordPresenter createPresenter() {
        return new BlindBoxRecordPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // If a fragment already sits in the container, as after the system recreates the activity,
        // adding another would stack a duplicate, so the method returns early.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_view) != null) {
            return;
        }
        BlindBoxRecordFragment fragment = new BlindBoxRecordFragment();
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_view, fragment).commit();
        transaction.show(fragment);
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_exchange_record);
    }
}
