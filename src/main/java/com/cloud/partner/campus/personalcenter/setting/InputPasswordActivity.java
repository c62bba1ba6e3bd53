/*
 * First step of entering a password on a code-entry widget. When every digit is in, the entry is
 * passed to SettingPlayCompPasswordActivity for confirmation and this screen closes. An intent
 * flag decides whether the forgot-password layout is kept.
 */
package com.cloud.partner.campus.personalcenter.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.view.NewsVerificatonCodeInput;
import com.zenrora.framework.mvp.IBasePresenter;

public class InputPasswordActivity extends MVPActivityImpl {
    @BindView(R.id.verfication)
    NewsVerificatonCodeInput verfication;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_setting_title)
    TextView tvSettingTitle;

    /**
     * Boolean intent extra. When it is missing or false, the title text is replaced and the
     * forgot-password link is hidden.
     */
    public static final String KEY_IS_FORGOT_PASSWORD = "is_fogrot_password";

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_setting_play_password;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // The entered code travels as the ORG_PASSWORD extra. finish() removes this screen, so
        // going back from the confirm step skips it.
        verfication.setOnCompleteListener(content -> {
            Intent intent = new Intent(this, SettingPlayCompPasswordActivity.class);
            intent.putExtra(SettingPlayCompPasswordActivity.ORG_PASSWORD, content);
            this.startToActivity(intent);
            finish();
        });

        // When the flag is true, the layout's own title and the forgot-password link stay as they
        // are.
        boolean isForgot = getIntent().getBooleanExtra(KEY_IS_FORGOT_PASSWORD, false);
        if (!isForgot) {
            tvSettingTitle.setText(getString(R.string.text_input_play_password));
            tvForgetPassword.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_forget_password)
    public void onViewClicked() {
    }
}
