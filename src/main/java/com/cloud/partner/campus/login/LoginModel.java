/*
 * Wraps each call's builder object in a request body with createRequest and returns the HTTP
 * service's Observable unsubscribed, leaving threading and error handling to LoginPresenter.
 */
package com.cloud.partner.campus.login;

import com.cloud.partner.campus.bo.BindWxPhoneBO;
import com.cloud.partner.campus.bo.LoginBO;
import com.cloud.partner.campus.bo.SmsBO;
import com.cloud.partner.campus.bo.WxLoginBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.BindWxPhoneDTO;
import com.cloud.partner.campus.dto.LoginDTO;
import com.cloud.partner.campus.dto.RtcTokenDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class LoginModel extends MvpModel implements LoginContact.Model {
    @Override
    public Observable<BaseDTO> sendSms(String phone, String type) {
        // The phone is not checked here; LoginPresenter validates it before calling.
        RequestBody requestBody = createRequest(SmsBO.builder().phone(phone).type(type).build());
        return getHttpService().sendMsg(requestBody);
    }

    @Override
    public Observable<BaseDTO<LoginDTO>> login(String phone, String code) {
        RequestBody requestBody = createRequest(LoginBO.builder().mobile(phone).sms_code(code).build());
        return getHttpService().login(requestBody);
    }

    @Override
    public Observable<BaseDTO<RtcTokenDTO>> rtcToken() {
        // The body is built from an empty LoginBO, with no mobile or SMS code set.
        RequestBody requestBody = createRequest(LoginBO.builder().build());
        return getHttpService().rtcToken(requestBody);
    }

    @Override
    public Observable<BaseDTO<LoginDTO>> getWxUserInfo(WxLoginBO wxLoginBO) {
        // The WeChat BO is forwarded exactly as the caller built it, with its app id, code and
        // grant type.
        return getHttpService().getWxUserInfo(createRequest(wxLoginBO));
    }

    @Override
    public Observable<BaseDTO<BindWxPhoneDTO>> bindWxPhone(BindWxPhoneBO bo) {
        return getHttpService().bindWxPhone(createRequest(bo));
    }
}
