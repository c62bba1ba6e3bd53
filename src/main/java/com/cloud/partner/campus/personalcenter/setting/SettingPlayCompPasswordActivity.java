/*
 * Confirm step of setting a password. It compares a second entry with the first one, passed in the
 * intent. A match is sent to the presenter to save, and a mismatch shows a toast and re-enables
 * the input. settingSucess shows a custom toast and closes the screen.
 */
package com.cloud.partner.campus.personalcenter.setting;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.view.NewsVerificatonCodeInput;

public class SettingPlayCompPasswordActivity extends MVPActivityImpl<CompSettingPlayPasswordPersenter> implements CompSettingPlayPasswordContact.View {
    public static final String ORG_PASSWORD = "org_password";
    private String orgCode;
    @BindView(R.id.verfication)
    NewsVerificatonCodeInput verfication;


    @BindView(R.id.tv_setting_title)
    TextView tvSettingTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_comp_setting_play_password;
    }

    @Override
    protected CompSettingPlayPasswordPersenter createPresenter() {
        return new CompSettingPlayPasswordPersenter();
    }

    @Override
    protected void initView() {
        super.initView();

        // The first entry from InputPasswordActivity. It is null if the extra was never set.
        orgCode = getIntent().getStringExtra(ORG_PASSWORD);

        verfication.setOnCompleteListener(content -> {
            // TextUtils.equals is null-safe. A null orgCode with a typed entry counts as a
            // mismatch and never reaches the presenter.
            if (TextUtils.equals(content, orgCode)) {
                mPresenter.setPassword(content);
            } else {
                showToast(getString(R.string.text_again_input_play_password_different));
                // After 200 ms every child cell of the input is enabled again, so the user can
                // retype.
                verfication.postDelayed(() -> {
                    int size = verfication.getChildCount();
                    for (int i = 0; i < size; i++) {
                        verfication.getChildAt(i).setEnabled(true);
                    }
                }, 200);
            }
        });
    }

    @Override
    public void settingSucess() {
        // Inflated with no parent because it is shown only as the toast's content.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_toast_check_version, null);
        TextView textView = view.findViewById(R.id.iv_toast_message);
        textView.setText(getString(R.string.text_setting_sucess));
        showToast(view);
        finish();
    }
}
