/*
 * Declares the three roles of the praise list screen. The presenter takes page requests from the
 * view and asks the model for one page of rows. It then calls back into the view to replace or
 * append rows, stop the refresh or load-more spinner, or mark that no more pages exist.
 */
package com.cloud.partner.campus.message.praise;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.PraiseDOT;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface PraiseContact {

    interface Model extends IBaseModel {
        /**
         * The page index travels inside globalBO, while event_type is sent as its own request
         * field.
         */
        Observable<BaseDTO<PraiseDOT>> praiseList(String event_type, GlobalBO globalBO);
    }

    interface View extends IBaseView {
        void setPraiseContact(List<PraiseDOT.RowsBean> rowsBeanList);
        void finshRefresh();

        void finshLoadMore();

        void loadMore(List<PraiseDOT.RowsBean> rowsBeanList);

        void refreshList(List<PraiseDOT.RowsBean> rowsBeanList);

        void setNotMore();
    }

    interface Presenter extends IBasePresenter {
        void praiseList(String event_type);
        void loadMorePraise(String event_type);
        void refeshPraise(String event_type);
    }
}
