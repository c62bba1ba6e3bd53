/*
 * Settings menu that closes on back or opens the password setup screen or the bank card manager.
 * No presenter is created.
 */
package com.cloud.partner.campus.personalcenter.setting;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.wallet.backcardmanager.BankCardManagerActivity;
import com.zenrora.framework.mvp.IBasePresenter;

public class PlaySettingsActivity extends MVPActivityImpl {

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_settings;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    /**
     * Each id starts its own screen. Only iv_back ends this one.
     */
    @OnClick({R.id.iv_back, R.id.ll_to_setting_pay_password, R.id.ll_to_setting_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_to_setting_pay_password:
                startToActivity(new Intent(this, SettingPlayPasswordActivity.class));
                break;
            case R.id.ll_to_setting_back:
                startToActivity(new Intent(this, BankCardManagerActivity.class));
                break;
        }
    }
}
