/*
 * Declares the view, presenter and model contract for the personal activity lists. The presenter
 * fetches a page of rows through the model and hands them to View.setList. It also cancels an
 * entry with a chosen reason id and reports back through cancleSucess.
 */
package com.cloud.partner.campus.personalcenter.activity;

import com.cloud.partner.campus.bo.CancleOrderBO;
import com.cloud.partner.campus.bo.FoundBO;
import com.cloud.partner.campus.bo.FoundInfoBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.CancelReasonDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface ActivityContact {
    interface View extends IBaseView {

        void setList(List<FoundDTO.RowsBean> rowsBeans);

        void cancleSucess(String orderId);
    }

    interface Presenter extends IBasePresenter {


        void getList(FoundBO foundBO);

        void cancel(String orderId, int reasonId, int fromType, int type);

        void cancelReason();

        /**
         * Returns the reasons last loaded by cancelReason(). The fragment builds its radio buttons
         * from this list and indexes it by button position, so the list order must stay stable
         * between showing and confirming.
         */
        List<CancelReasonDTO> getCancelReason();
    }
    interface Model extends IBaseModel {

        Observable<BaseDTO<FoundDTO>> getList(FoundBO foundBO);

        Observable<BaseDTO> cancel(CancleOrderBO cancleOrderBO, int fromType, int type);

        Observable<BaseDTO> verify(FoundInfoBO foundInfoBO);

        Observable<BaseDTO<List<CancelReasonDTO>>> cancelReason();
    }
}
