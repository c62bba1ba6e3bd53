/*
 * Phone-code step of real-name verification. The send button passes the typed phone to
 * RealNamePresenter, which validates it, sends the SMS and drives the resend countdown back
 * through changeSendTime and sendCodeEnabled. The release button opens RealNameSuccessActivity.
 */
package com.cloud.partner.campus.found.realname;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;

public class RealNameActivity extends MVPActivityImpl<RealNamePresenter> implements RealNameContact.View {
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_auth_code)
    EditText edAuthCode;
    @BindView(R.id.tv_send_tv)
    TextView tvSendTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    protected RealNamePresenter createPresenter() {
        return new RealNamePresenter();
    }

    @Override
    protected String getLayoutTilte() {
        return getResources().getString(R.string.text_real_name);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @OnClick({R.id.tv_release, R.id.tv_send_tv,R.id.tv_real_name_success})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_release:
                startToActivity(new Intent(this, RealNameSuccessActivity.class));
                break;
            case R.id.tv_send_tv:
                // The raw text is passed on unchecked, because the presenter rejects empty or
                // short numbers.
                mPresenter.sendSms(edPhone.getText().toString());
                break;
        }
    }

    @Override
    public void changeSendTime(String maxTime) {
        // Receives the seconds left as text during the countdown, then the send-code label when it
        // ends.
        tvSendTv.setText(maxTime);
    }

    @Override
    public void sendCodeEnabled(boolean enabled) {
        // Disabled when a countdown starts and re-enabled when it completes, so a new code cannot
        // be requested mid-countdown.
        tvSendTv.setEnabled(enabled);
    }
}
