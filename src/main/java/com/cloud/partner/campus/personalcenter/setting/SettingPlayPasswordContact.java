/*
 * MVP contract for SMS verification before setting a password. The View shows resend timing and
 * enabled state. The Presenter sends and checks codes. The Model issues the send and verify
 * requests and returns Observable<BaseDTO>.
 */
package com.cloud.partner.campus.personalcenter.setting;

import com.cloud.partner.campus.bo.VerifySMSCodeBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface SettingPlayPasswordContact {
    interface View extends IBaseView {
        void setTime(String time);

        void sendCodeEnabled(boolean isEnabled);
    }

    interface Presenter extends IBasePresenter {
        void sendSms();

        void verifySmsCode(String code);
    }

    interface Model extends IBaseModel {
        Observable<BaseDTO> sendSms(String phone);

        Observable<BaseDTO> verifySMSCode(VerifySMSCodeBO verifySMSCodeBO);
    }
}
