/*
 * Shows the result of a verification submission, with a back control that closes the screen. The
 * extras choose the message: isAuth defaults to true and isTalent to false. NameAuthPresenter
 * opens it without extras, so the message is shown with its layout text.
 */
package com.cloud.partner.campus.found.talent.auth;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.zenrora.framework.mvp.IBasePresenter;

/**
 * 实名认证 成功
 */
public class NameAuthSucessActivity extends MVPActivityImpl {

    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ll_show)
    LinearLayout llShow;
    @BindView(R.id.tv_auth_success)
    TextView tvAuthSuccess;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_sucess;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        boolean isAuth = intent.getBooleanExtra("isAuth", true);
        boolean isTalent = intent.getBooleanExtra("isTalent", false);
        if (isAuth) {
            tvAuthSuccess.setVisibility(View.VISIBLE);
            // The text is replaced with the talent-review message only when both flags are true.
            if (isTalent) {
                tvAuthSuccess.setText("人才认证正在审核中");
            }
        } else {
            tvAuthSuccess.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }
}
