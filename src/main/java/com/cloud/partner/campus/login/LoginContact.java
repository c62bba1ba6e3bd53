/*
 * Contract tying the login screen, its presenter and its network model together. The View exposes
 * only UI updates and navigation, and the Presenter takes raw user input. The Model returns RxJava
 * Observables of BaseDTO responses, which the presenter subscribes to and checks.
 */
package com.cloud.partner.campus.login;

import android.content.Intent;

import com.cloud.partner.campus.bo.BindWxPhoneBO;
import com.cloud.partner.campus.bo.WxLoginBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.BindWxPhoneDTO;
import com.cloud.partner.campus.dto.LoginDTO;
import com.cloud.partner.campus.dto.RtcTokenDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface LoginContact {
    interface View extends IBaseView {
        void changeSendTime(String s);

        void sendCodeEnabled(boolean aBoolean);

        void setLoginEnable(boolean b);

        void toOther(Intent intent);

        void showWxBindPhone();
    }

    interface Presenter extends IBasePresenter {
        void sendSms(String phone, boolean isBindWxPhone);

        void login(String phone, String code);

        void getWxToken(String code);

        void bindWxPhone(String smsCode, String phone);
    }

    interface Model extends IBaseModel {
        /**
         * type is sent as given; LoginPresenter passes "11" when binding a WeChat account's phone
         * and "3" otherwise.
         */
        Observable<BaseDTO> sendSms(String phone, String type);

        Observable<BaseDTO<LoginDTO>> login(String phone, String code);

        Observable<BaseDTO<RtcTokenDTO>> rtcToken();

        Observable<BaseDTO<LoginDTO>> getWxUserInfo(WxLoginBO wxLoginBO);

        Observable<BaseDTO<BindWxPhoneDTO>> bindWxPhone(BindWxPhoneBO wxPhoneBO);
    }
}
