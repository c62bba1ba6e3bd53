/*
 * Hosts the system notice list: it uses a titled layout, creates no presenter of its own and
 * places a SystemNoiceFrament into its frame container.
 */
package com.cloud.partner.campus.message.notice;

import android.support.v4.app.FragmentTransaction;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.zenrora.framework.mvp.IBasePresenter;

public class SystemNoticeActivity extends MVPActivityImpl{

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_notice;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        // When a fragment is already in the container, as after the fragment manager restores one
        // on recreation, no second copy is added.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_view) != null) {
            return;
        }
        SystemNoiceFrament systemNoiceFrament = new SystemNoiceFrament();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_view, systemNoiceFrament).commit();
        fragmentTransaction.show(systemNoiceFrament);
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_system_notice);
    }
}
