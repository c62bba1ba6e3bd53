/*
 * Defines the MVP contract for the blind-box screen. The model exposes one RxJava Observable per
 * server call, each wrapped in BaseDTO. The presenter turns view requests into those calls and
 * pushes record lists, prize lists and open results back through View. getDrawAmount returns a
 * cached value, so initDrawAmount must finish first.
 */
package com.cloud.partner.campus.personalcenter.wallet.box;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.BlindBoxListDTO;
import com.cloud.partner.campus.dto.BlindBoxRecordDTO;
import com.cloud.partner.campus.dto.DrawAmountDTO;
import com.cloud.partner.campus.dto.OpenBlindBoxDTO;
import com.cloud.partner.campus.dto.PrizeDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public class MyBlindBoxContact {

    public interface View extends IBaseView {
        void setBlindBoxList(List<BlindBoxListDTO.RowsBean> data);

        void setBlindBoxRecord(List<BlindBoxRecordDTO.RowsBean> data);

        void setGiftList(List<PrizeDTO.RowsBean> data);

        /**
         * The presenter calls this only when the open response has code 200.
         */
        void setOpenSucess(OpenBlindBoxDTO openSucess);

        /**
         * The presenter calls this for each open response that arrives, before setOpenSucess or
         * the toast. It is not called when the request fails.
         */
        void closeDialog();

    }

    interface Model extends IBaseModel {
        Observable<BaseDTO<BlindBoxListDTO>> blindBoxList(GlobalBO bo);

        Observable<BaseDTO<BlindBoxRecordDTO>> record(GlobalBO bo);

        Observable<BaseDTO<DrawAmountDTO>> getDrawAmount();

        Observable<BaseDTO<OpenBlindBoxDTO>> openBlindBox();

        Observable<BaseDTO<PrizeDTO>> prizeList();
    }

    interface Presenter extends IBasePresenter {
        void blindBoxList();

        void record();

        void initDrawAmount();

        /**
         * Returns the value stored by initDrawAmount without making a request. It is 0 until that
         * response arrives.
         */
        int getDrawAmount();

        void openBlindBox();

        void prizeList();
    }
}
