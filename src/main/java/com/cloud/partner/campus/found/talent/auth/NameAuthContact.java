/*
 * Groups the three roles of the verification screen. The view receives countdown updates, the
 * presenter takes user actions and photo paths, and the model returns Observables for the SMS
 * request, the image upload and the final submission.
 */
package com.cloud.partner.campus.found.talent.auth;

import com.cloud.partner.campus.bo.NameAuthBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface NameAuthContact {

    interface View extends IBaseView {

        void sendCodeEnabled(boolean isEnabled);

        void setTime(String time);
    }

    interface Presenter extends IBasePresenter {
        void sendSms(String phone);

        void postNameAuth(String real_mobile, String sms_code, String real_name, String id_card_no);

        void setPositivePath(String path);

        void setReversePath(String path);
    }

    interface Model extends IBaseModel {
        Observable<BaseDTO> sendSms(String phone);

        /**
         * Takes local file paths and returns the uploaded images' values as the response data
         * list, which the presenter puts into the submission.
         */
        Observable<BaseDTO<List<String>>> uploadidImage(List<String> path );

        Observable<BaseDTO> postNameAuth(NameAuthBO nameAuthBO);
    }
}
