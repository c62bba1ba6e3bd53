/*
 * Contract tying the school list screen together: the presenter asks the model for one page of
 * rows and pushes them into the view, either replacing or appending, while steering the refresh
 * and load-more controls.
 */
package com.cloud.partner.campus.school.list;

import com.cloud.partner.campus.bo.ArticleListBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface SchoolItemListConstant {

    /**
     * Each request takes the same filter and paging objects; three return FoundDTO rows, while
     * dynamicList returns EventDTO rows.
     */
    interface Model extends IBaseModel {
        Observable<BaseDTO<FoundDTO>> activityList(ArticleListBO articleListBO, GlobalBO globalBO);
        Observable<BaseDTO<FoundDTO>> partTimeList(ArticleListBO articleListBO, GlobalBO globalBO);
        Observable<BaseDTO<FoundDTO>> helpList(ArticleListBO articleListBO, GlobalBO globalBO);
        Observable<BaseDTO<EventDTO>> dynamicList(ArticleListBO articleListBO, GlobalBO globalBO);
    }

    interface View extends IBaseView {
        void finishRefresh();
        void finishLoadMore();
        void setEnableLoadMore(boolean isEnable);
        /**
         * The set methods replace the shown rows and the load-more methods append; the dynamic
         * pair serves the EventDTO list.
         */
        void setListView(List<FoundDTO.RowsBean> list);
        void setLoadMoreListView(List<FoundDTO.RowsBean> list);
        void setDynamicList(List<EventDTO.RowsBean> list);
        void setLoadMoreDynamicList(List<EventDTO.RowsBean> list);
    }

    interface Presenter extends IBasePresenter {
        void getList();
        void updateList();
        void loadMoreList();
    }
}
