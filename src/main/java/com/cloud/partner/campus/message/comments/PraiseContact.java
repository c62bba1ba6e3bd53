/*
 * Defines how CommentsFragment, PraisePresenter and PraiseModel work together on a paged list of
 * PraiseDOT rows. The model returns one page per event type and paging object. The presenter
 * drives first load, refresh and load-more. The view receives rows plus signals to stop spinners
 * or mark the end of data.
 */
package com.cloud.partner.campus.message.comments;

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
        Observable<BaseDTO<PraiseDOT>> praiseList(String event_type,GlobalBO globalBO);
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
