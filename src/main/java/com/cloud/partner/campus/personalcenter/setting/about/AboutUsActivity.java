/*
 * About-us screen that shows the company logo and version from an AboutDTO passed in the intent.
 * Its rows open AgreementActivity with a type number for each document, and the check-version row
 * either sends the user to the app market or shows a custom toast. It has no presenter; everything
 * is driven by the intent extra.
 */
package com.cloud.partner.campus.personalcenter.setting.about;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.AboutDTO;
import com.cloud.partner.campus.login.AgreementActivity;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.util.AppMarketUtils;
import com.zenrora.framework.mvp.IBasePresenter;

public class AboutUsActivity extends MVPActivityImpl {

    public static final String KEY_ABOUT = "key_about";
    AboutDTO aboutDTO;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.ll_to_company_info)
    LinearLayout llToCompanyInfo;
    @BindView(R.id.ll_to_user_agreement)
    LinearLayout llToUserAgreement;
    @BindView(R.id.ll_to_user_private_agreement)
    LinearLayout llToUserPrivateAgreement;
    @BindView(R.id.ll_to_check_version)
    LinearLayout llToCheckVersion;
    @BindView(R.id.ic_company_logo)
    ImageView icCompanyLogo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter is created; the screen works from the intent data alone.
        return null;
    }

    @Override
    protected String getLayoutTilte() {
        return getString(R.string.text_about_us);
    }

    @Override
    protected void initView() {
        super.initView();
        // The extra is absent when the caller had no about data yet; the screen then leaves the
        // logo and version empty.
        aboutDTO = (AboutDTO) getIntent().getSerializableExtra(KEY_ABOUT);
        if (aboutDTO != null) {
            Glide.with(this).load(aboutDTO.getLogo()).into(icCompanyLogo);
            tvVersionName.setText(aboutDTO.getVersion());
        }
    }

    @OnClick({R.id.ll_to_company_info, R.id.ll_to_user_agreement, R.id.ll_to_user_private_agreement, R.id.ll_to_check_version})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_to_company_info:
                //公司信息
                intent = new Intent(this, AgreementActivity.class);
                // AgreementActivity picks the document from key_agreement_type; this row sends 2,
                // the user agreement row sends 0 and the privacy row sends 1.
                intent.putExtra("key_agreement_type", 2);
                startToActivity(intent);
                break;
            case R.id.ll_to_user_agreement:
                //用户协议
                intent = new Intent(this, AgreementActivity.class);

                intent.putExtra("key_agreement_type", 0);
                startToActivity(intent);
                break;
            case R.id.ll_to_user_private_agreement:
                //隐私的协议
                intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("key_agreement_type", 1);
                startToActivity(intent);
                break;
            case R.id.ll_to_check_version:
                //检测版本
                showCheck();
                break;
        }
    }

    private void showCheck() {
        // The market is opened only when about data exists and its is_update flag is true.
        // Otherwise, including when there is no data at all, the user sees the check-version toast
        // layout.
        if (aboutDTO != null && aboutDTO.isIs_update()) {
            //跳转应用市场下载
            AppMarketUtils.gotoMarket(this);
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_toast_check_version, null);
            showToast(view);
        }
    }
}
