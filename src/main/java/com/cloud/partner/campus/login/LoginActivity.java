/*
 * Phone-and-SMS login screen that can also start WeChat authorization and, after a WeChat login
 * without a phone, switch into a bind-phone mode. Clicks are forwarded to LoginPresenter, which
 * calls back through the View methods to update the countdown label, re-enable the login button
 * and navigate. The WeChat result arrives as an EventBus event keyed "key_wx_login_res", and its
 * payload is passed to the presenter as the authorization code. The isBindWxPhone flag, set by
 * showWxBindPhone, decides whether the login button logs in or binds the phone.
 */
package com.cloud.partner.campus.login;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.util.ClickUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends MVPActivityImpl<LoginPresenter> implements LoginContact.View {
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_auth_code)
    EditText edAuthCode;
    @BindView(R.id.bt_login)
    TextView btLogin;
    @BindView(R.id.tv_send_tv)
    TextView tvSendTv;
    @BindView(R.id.cb_agree_agreement)
    CheckBox cbAgreement;
    /**
     * Starts false and is set only by showWxBindPhone; nothing resets it, so once in bind mode the
     * screen stays there until it is finished.
     */
    private boolean isBindWxPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }


    @Override
    protected boolean registerEventBus() {
        // Registration is what lets toChangeShow receive the WeChat authorization result.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toChangeShow(EvenBusBO evenBusBO) {
        // Events with any other key are ignored; the key must not be null, since equals is called
        // on it.
        if (evenBusBO.getKey().equals("key_wx_login_res")) {
            mPresenter.getWxToken(evenBusBO.getT().toString());
        }

    }

    @OnClick({R.id.tv_send_tv, R.id.tv_login_agreement, R.id.bt_login, R.id.iv_wechat_logo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_tv:
                // The same flag picks the SMS type the presenter requests, so the code matches the
                // later bind or login call.
                mPresenter.sendSms(edPhone.getText().toString(), isBindWxPhone);
                break;
            case R.id.tv_login_agreement:
                startToActivity(new Intent(this, AgreementActivity.class));
                break;
            case R.id.bt_login:
                if (!cbAgreement.isChecked()) {
                    showToast(getString(R.string.text_comp_xy));
                    break;
                }
                // The button is disabled before the request; the presenter re-enables it through
                // setLoginEnable on validation failure or error.
                if (ClickUtil.check()) {
                    btLogin.setEnabled(false);
                    if (isBindWxPhone) {
                        // Argument order differs: bindWxPhone takes the SMS code first, while
                        // login takes the phone first.
                        mPresenter.bindWxPhone(edAuthCode.getText().toString(), edPhone.getText().toString());
                    } else {
                        mPresenter.login(edPhone.getText().toString(), edAuthCode.getText().toString());
                    }

                }
                break;
            case R.id.iv_wechat_logo:
                if (!cbAgreement.isChecked()) {
                    showToast(getString(R.string.text_comp_xy));
                    break;
                }
                // The authorization result is handled by toChangeShow when the "key_wx_login_res"
                // event is posted.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "school_android_login";
                GymooApplication.getWxApi().sendReq(req);
                break;
        }
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);

    }

    @Override
    public void changeSendTime(String s) {
        tvSendTv.setText(s);
    }

    @Override
    public void sendCodeEnabled(boolean aBoolean) {
        tvSendTv.setEnabled(aBoolean);
    }

    @Override
    public void toOther(Intent intent) {
        startToActivity(intent);
        // Finishing removes the login screen, so going back from the next screen does not return
        // here.
        finish();
    }

    @Override
    public void showWxBindPhone() {
        // Hides both WeChat entry points so the user can only complete the phone binding.
        findViewById(R.id.tv_fast_login).setVisibility(View.GONE);
        findViewById(R.id.iv_wechat_logo).setVisibility(View.GONE);
        btLogin.setText(getString(R.string.text_bind_phone));
        isBindWxPhone = true;
    }

    @Override
    public void setLoginEnable(boolean b) {
        btLogin.setEnabled(b);
    }
}
