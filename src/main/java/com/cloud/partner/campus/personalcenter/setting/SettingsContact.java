/*
 * Contract between the settings screen, its presenter and its model. The presenter loads about
 * data through the model and pushes the version and phone into the view.
 */
package com.cloud.partner.campus.personalcenter.setting;

import com.cloud.partner.campus.dto.AboutDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface SettingsContact {
    interface View extends IBaseView {
        void setVersion(String version);

        void setPhone(String phoneNumber);
    }

    interface Presenter extends IBasePresenter {

        /**
         * 设置数据
         */
        void init();

        void toAboutInfo(); //关于信息

    }

    interface Model extends IBaseModel {

        /**
         * Emits the server's about response wrapped in BaseDTO.
         */
        Observable<BaseDTO<AboutDTO>> about();
    }
}
