/*
 * Talent authentication form that has no presenter and makes no requests of its own. Tapping the
 * type row shows or hides the type info panel, with isShowTypeInfo tracking its state. The sign-up
 * button shows a success dialog that closes itself, and back finishes the activity.
 */
package com.cloud.partner.campus.found.talent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.zenrora.framework.mvp.IBasePresenter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

public class TalentAuthActivity extends MVPActivityImpl {

    @BindView(R.id.ll_to_talent_auth_type)
    LinearLayout llToTalentAuthType;
    @BindView(R.id.ll_to_talent_auth_amount)
    LinearLayout llToTalentAuthAmount;
    @BindView(R.id.tv_to_sign_up)
    TextView tvToSignUp;
    @BindView(R.id.ll_to_talent_auth_tag)
    LinearLayout llToTalentAuthTag;
    @BindView(R.id.cb_name_auth)
    CheckBox cbNameAuth;
    @BindView(R.id.input_help_content)
    EditText inputHelpContent;
    @BindView(R.id.ll_to_talent_auth_type_info)
    LinearLayout llToTalentAuthTypeInfo;
    @BindView(R.id.iv_clear_address)
    ImageView ivClearAddress;
    @BindView(R.id.iv_add_image)
    ImageView ivAddImage;

    /**
     * Tracks whether llToTalentAuthTypeInfo is shown; it starts false, so the first tap shows the
     * panel, and the flag and the panel must change together or later taps toggle the wrong way.
     */
    private boolean isShowTypeInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_talent_auth;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // Returns no presenter because the screen talks to no model.
        return null;
    }


    /**
     * The dialog cannot be cancelled, so only the delayed dismiss closes it; it is posted through
     * cbNameAuth's handler and runs on the main thread after 800 ms.
     */
    private void showSucess() {
        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_release_sucess_dialog_view))
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.colorTransparent)
                .setCancelable(false)
                .create();
        dialogPlus.show();
        cbNameAuth.postDelayed(() -> {
            dialogPlus.dismiss();
        }, 800);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_to_sign_up,
            R.id.ll_to_talent_auth_type, R.id.ll_to_talent_auth_amount, R.id.ll_to_talent_auth_tag, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_to_sign_up:
                showSucess();
                break;
            case R.id.ll_to_talent_auth_type:
                // Each tap flips the flag and the panel's visibility together.
                if (isShowTypeInfo) {
                    isShowTypeInfo = false;
                    llToTalentAuthTypeInfo.setVisibility(View.GONE);
                } else {
                    llToTalentAuthTypeInfo.setVisibility(View.VISIBLE);
                    isShowTypeInfo = true;
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
