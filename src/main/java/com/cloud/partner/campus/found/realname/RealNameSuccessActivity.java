/*
 * Confirmation screen shown after the real-name step; its back button just closes it.
 */
package com.cloud.partner.campus.found.realname;

import android.view.View;

import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.zenrora.framework.mvp.IBasePresenter;

public class RealNameSuccessActivity extends MVPActivityImpl {

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_success;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter, because the screen loads no data.
        return null;
    }

    @OnClick(R.id.tv_back)
    public void onClick(View view) {
        finish();
    }
}
