/*
 * Declares the model, view and presenter contracts for a paged list of share users. The presenter
 * fetches rows through the model's observable and drives the view. The view gets list data, a flag
 * telling whether another page may follow, and a signal when a refresh or a load-more request has
 * finished.
 */
package com.cloud.partner.campus.personalcenter.share.sucess;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ShareUserDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface ShareSucessContact {

    interface Model extends IBaseModel {
        Observable<BaseDTO<ShareUserDTO>> shareUserList(GlobalBO globalBO);
    }

    interface View extends IBaseView {
        /**
         * shareUserList hands the first list here, update() hands refreshed rows to update, and
         * addMore() hands the next page to addMore.
         */
        void setShareUserList(List<ShareUserDTO.RowsBean> rowsBean);

        void update(List<ShareUserDTO.RowsBean> rowsBean);

        void addMore(List<ShareUserDTO.RowsBean> rowsBean);

        /**
         * Receives true only when the last response carried exactly 10 rows.
         */
        void isMore(boolean isNext);

        void finashUpdate();

        void finalshMore();

    }

    interface Presenter extends IBasePresenter {
        void shareUserList();

        void update();

        void addMore();

    }
}
