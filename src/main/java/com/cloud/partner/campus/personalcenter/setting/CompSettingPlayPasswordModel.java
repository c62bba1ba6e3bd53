/*
 * Turns the BO into a request body with createRequest and returns the HTTP service's call
 * unsubscribed, so the caller picks the threads.
 */
package com.cloud.partner.campus.personalcenter.setting;

import com.cloud.partner.campus.bo.SettingPlayPasswordBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

public class CompSettingPlayPasswordModel extends MvpModel implements CompSettingPlayPasswordContact.Model {
    @Override
    public Observable<BaseDTO> setPassword(SettingPlayPasswordBO settingPlayPasswordBO) {
        return getHttpService().settingPlayPassWord(createRequest(settingPlayPasswordBO));
    }
}
