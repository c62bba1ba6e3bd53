/*
 * Declares the contract for opening a single notice: the Presenter asks the Model to change that
 * notice's state by its uuid, and the View needs nothing beyond the base view.
 */
package com.cloud.partner.campus.message.notice;

import com.cloud.partner.campus.bo.ChangeNoticeStateBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface NoitceInfoContact {
    interface Presenter extends IBasePresenter {
        void changeState(String uuid);
    }

    interface View extends IBaseView {

    }

    interface Model extends IBaseModel {
        Observable<BaseDTO> changeState(ChangeNoticeStateBO changeNoticeStateBO);

    }
}
