/*
 * Settings screen that shows the app version, the customer-service number and the real-name auth
 * state. It offers links to pay settings, real-name auth, feedback and about-us, plus calling
 * support and logging out. initData asks the presenter to load the about data, and the presenter
 * writes the results back through setVersion and setPhone. The auth label is read from SpManager
 * when the screen is built and again on every resume.
 */
package com.cloud.partner.campus.personalcenter.setting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.found.talent.auth.NameAuthActivity;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.setting.feedback.FeedbackActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;
import com.hyphenate.chat.EMClient;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends MVPActivityImpl<SettingsPresenter> implements SettingsContact.View {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_service_tel)
    TextView tvServiceTel;
    @BindView(R.id.tv_auth_state)
    TextView tvAuthState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected SettingsPresenter createPresenter() {
        return new SettingsPresenter();
    }

    @Override
    protected void initData(Intent intent) {
        // Starts the about-info request; the version and phone fields stay empty until the
        // presenter calls back.
        mPresenter.init();
    }

    @Override
    protected void initView() {
        super.initView();
        if (SpManager.getInstance().isReal()) {
            //已认证
            tvAuthState.setText(SpManager.getInstance().getRealName());
        } else {
            tvAuthState.setText(getString(R.string.text_not_real));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (tvAuthState != null) {
            // Re-reading the auth state on resume updates the label after the user comes back from
            // NameAuthActivity. The null check skips the update when the field isn't bound.
            if (SpManager.getInstance().isReal()) {
                //已认证
                tvAuthState.setText(SpManager.getInstance().getRealName());
            } else {
                tvAuthState.setText(getString(R.string.text_not_real));
            }
        }
    }

    /**
     * One handler serves all the listed rows. Rows that open another screen use startToActivity;
     * about-us goes through the presenter because the presenter holds the loaded about data.
     */
    @OnClick({R.id.iv_back, R.id.ll_to_pay_setting, R.id.ll_to_real_name_auth, R.id.ll_to_feedback, R.id.ll_to_about_us, R.id.ll_to_service_tle, R.id.tv_exit_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_to_pay_setting://支付设置
                startToActivity(new Intent(this, PlaySettingsActivity.class));
                break;
            case R.id.ll_to_real_name_auth:
                //实名认证
                startToActivity(new Intent(this, NameAuthActivity.class));

                break;
            case R.id.ll_to_feedback://意见反馈
                startToActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.ll_to_about_us:
                //关于我们
                mPresenter.toAboutInfo();
                break;
            case R.id.ll_to_service_tle://客服电话
                toPhone();
                break;
            case R.id.tv_exit_login://退出登录
                exitDialog();
                break;
        }
    }

    private void toPhone() {
        // The call starts only if CALL_PHONE is granted; if it is refused, nothing happens and no
        // message is shown.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CALL_PHONE).doOnNext(aBoolean -> {
            if (aBoolean) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // The number dialed is whatever text setPhone last put in tvServiceTel, so it is
                // empty if the about request has not returned.
                intent.setData(Uri.parse("tel:" + tvServiceTel.getText().toString()));
                startActivity(intent);
            }
        }).subscribe(new EmptyObserver<>());
    }

    /**
     * 提示是否退出
     */
    private void exitDialog() {

        // The dialog can't be closed by tapping outside it; the user must press cancel or confirm.
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_dialog_message_view))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.drawable.xml_shape_settings_pay_dailog_bg)
                .setOnClickListener((dialog1, view) -> {

                    if (view.getId() == R.id.tv_cancel) {
                        dialog1.dismiss();
                    } else if (view.getId() == R.id.tv_confirm) {
                        //确认
                        dialog1.dismiss();
                        //清除数据，退出
                        SpManager.getInstance().clearAll();
                        //退出环信
                        EMClient.getInstance().logout(true);//参数表示登出环信后，是否需要解绑
                        EventBus.getDefault().post(EvenBusBO.builder().key("exit_login").build());//退出登录
                        // finish runs 200 ms later on the main thread, posted through
                        // tvServiceTel's handler rather than called at once.
                        tvServiceTel.postDelayed(() -> {
                            finish();
                        }, 200);
                    }
                })
                .setCancelable(false)// dialog 是否可以取消 点击外部不隐藏
                .create();
        // The message text is set on the created dialog's content view before show, because the
        // shared layout carries no message of its own.
        TextView dialogContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        dialogContent.setText(getString(R.string.text_exit_login_message));
        dialog.show();


    }

    @Override
    public void setVersion(String version) {
        // The version is inserted into a formatted string resource rather than shown as is.
        tvVersion.setText(getString(R.string.text_settings_version, version));
    }

    @Override
    public void setPhone(String phoneNumber) {
        tvServiceTel.setText(phoneNumber);
    }
}
