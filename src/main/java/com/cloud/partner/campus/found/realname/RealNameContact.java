/*
 * Ties the real-name screen, its presenter and model together: the presenter sends the SMS through
 * the model and reports the countdown to the view through the two view callbacks.
 */
package com.cloud.partner.campus.found.realname;

import com.cloud.partner.campus.dto.BaseDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface RealNameContact {

    interface View extends IBaseView {
        void changeSendTime(String maxTime);
        void sendCodeEnabled(boolean enabled);
    }

    interface Presenter extends IBasePresenter {
        void sendSms(String phone);
    }

    interface Model extends IBaseModel {
        /**
         * Emits the raw server reply; the presenter shows its message as a toast.
         */
        Observable<BaseDTO> sendSms(String phone);
    }
}
