/*
 * Groups the three roles of the record screen. The model fetches a page of records, the presenter
 * drives the first load, refresh and load-more, and the view receives the rows and ends the
 * refresh or load-more indicator.
 */
package com.cloud.partner.campus.personalcenter.wallet.box;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.BlindBoxRecordDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public class BlindBoxRecordListContact {
    interface  Model extends IBaseModel{
        /**
         * The page index and page size travel in the GlobalBO, and the result comes wrapped in a
         * BaseDTO that carries a status code and a message.
         */
        Observable<BaseDTO<BlindBoxRecordDTO>> record(GlobalBO globalBO);
    }
    public interface View extends IBaseView{
        void setBlindBoxRecord(List<BlindBoxRecordDTO.RowsBean> recordDTOList);
        void setRefreshBoxRecord(List<BlindBoxRecordDTO.RowsBean> recordDTOList);
        void setLoadMoreBoxRecord(List<BlindBoxRecordDTO.RowsBean> recordDTOList);
        void finshReresh();
        void finshLoadMore();
    }

    interface Presenter extends IBasePresenter {
        void record();
        void refresh();
        void loadMore();
    }
}
