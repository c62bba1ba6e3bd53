/*
 * First step of setting a password: verifying a code sent by SMS. Opening the screen sends a code
 * to the stored phone number. The entered code is kept until the next button asks the presenter to
 * verify it. The presenter drives the resend button's label and enabled state through setTime and
 * sendCodeEnabled.
 */
package com.cloud.partner.campus.personalcenter.setting;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.sp.SpManager;
import com.dalimao.corelibrary.VerificationCodeInput;

public class SettingPlayPasswordActivity extends MVPActivityImpl<SettingPlayPasswordPersenter> implements SettingPlayPasswordContact.View {

    private String code;
    @BindView(R.id.verfication)
    VerificationCodeInput verfication;
    @BindView(R.id.tv_again_send)
    TextView tvAgainSend;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_play_password;
    }

    @Override
    protected SettingPlayPasswordPersenter createPresenter() {
        return new SettingPlayPasswordPersenter();
    }

    @Override
    protected void initView() {
        super.initView();

        // The number shown is the one stored in SpManager, not one typed here.
        tvPhoneNumber.setText(SpManager.getInstance().getMobile());
        tvAgainSend.setOnClickListener(view -> {
            mPresenter.sendSms();
        });

        // Keeps the last completed entry. After 300 ms the final cell is enabled again so the code
        // can be corrected.
        verfication.setOnCompleteListener(content -> {
            this.code = content;
            verfication.postDelayed(() -> verfication.getChildAt(verfication.getChildCount() - 1).setEnabled(true), 300);
        });
    }

    @Override
    protected void initData(Intent intent) {
        // Sending runs as soon as the screen opens, with no tap needed.
        mPresenter.sendSms();
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        // code is null if the input was never completed, and that null is passed on as is.
        mPresenter.verifySmsCode(code);
    }

    @Override
    public void setTime(String time) {
        // The presenter supplies the full text, such as a countdown, and this method only displays
        // it.
        tvAgainSend.setText(time);
    }

    @Override
    public void sendCodeEnabled(boolean isEnabled) {
        tvAgainSend.setEnabled(isEnabled);
    }
}
