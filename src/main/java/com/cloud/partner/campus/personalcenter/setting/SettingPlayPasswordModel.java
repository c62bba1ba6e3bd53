/*
 * Builds request bodies with createRequest and returns the HTTP service calls for sending and
 * checking an SMS code. It does no threading or subscribing.
 */
package com.cloud.partner.campus.personalcenter.setting;

import com.cloud.partner.campus.bo.SmsBO;
import com.cloud.partner.campus.bo.VerifySMSCodeBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class SettingPlayPasswordModel extends MvpModel implements SettingPlayPasswordContact.Model {

    @Override
    public Observable<BaseDTO> sendSms(String phone) {
        // The phone is sent together with a fixed type string "12" set in this method.
        RequestBody requestBody = createRequest(SmsBO.builder().phone(phone).type("12").build());
        return getHttpService().sendMsg(requestBody);
    }

    @Override
    public Observable<BaseDTO> verifySMSCode(VerifySMSCodeBO verifySMSCodeBO) {
        // The BO passes through unchanged. Only its serialisation into a request body happens
        // here.
        return getHttpService().verifyCode(createRequest(verifySMSCodeBO));
    }
}
