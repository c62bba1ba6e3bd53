/*
 * Serves as the invite record screen, which only hosts ShareSucessFragment in fl_view and has no
 * presenter of its own.
 */
package com.cloud.partner.campus.personalcenter.share;

import android.support.v4.app.FragmentTransaction;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.zenrora.framework.mvp.IBasePresenter;

public class SucessShareActivity extends MVPActivityImpl {

    @Override
    public int getLayoutId() {
        return R.layout.activity_sucess_share;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // Returns no presenter, because all loading happens in the hosted fragment.
        return null;
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_invite_record);
    }

    @Override
    protected void initView() {
        super.initView();
        // When a fragment is already in fl_view, for example one restored after the activity is
        // recreated, no second copy is added on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_view) != null) {
            return;
        }
        ShareSucessFragment shareSucessFragment = new ShareSucessFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_view, shareSucessFragment).commit();
        fragmentTransaction.show(shareSucessFragment);
    }
}
