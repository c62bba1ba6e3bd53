/*
 * Contract tying the found-detail view, presenter and model. The presenter passes each FoundInfoBO
 * to the matching model method and reports results through the view callbacks.
 */
package com.cloud.partner.campus.personalcenter.activity.foundinfo;

import com.cloud.partner.campus.bo.FoundInfoBO;
import com.cloud.partner.campus.dto.ActivityPayDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FoundInfoDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface FoundInfoContact {
    interface View extends IBaseView {
        void setFoundInfo(FoundInfoDTO dynamicDTO);
        void receiveFoundSuccess();
        void verifySuccess();
    }

    interface Presenter extends IBasePresenter {
        void getFoundInfo(FoundInfoBO bo);
        void receiveFound(FoundInfoBO bo);
        void verify(FoundInfoBO bo);
    }

    interface Model extends IBaseModel {
        Observable<BaseDTO<FoundInfoDTO>> getFoundInfo(FoundInfoBO bo);
        /**
         * The presenter drops this ActivityPayDTO payload and calls receiveFoundSuccess with no
         * arguments.
         */
        Observable<BaseDTO<ActivityPayDTO>> receiveFound(FoundInfoBO bo);
        Observable<BaseDTO> verify(FoundInfoBO bo);
    }
}
