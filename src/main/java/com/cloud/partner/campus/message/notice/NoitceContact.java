/*
 * Declares the contract for the paged notice list: the Presenter takes list, load-more and refresh
 * requests from the screen, the Model fetches one page of notices as an observable response, and
 * the View receives whole lists, appended pages, the end-of-list state and signals to stop its
 * spinners.
 */
package com.cloud.partner.campus.message.notice;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.NoticeDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface NoitceContact {
    interface Presenter extends IBasePresenter {
        void noticeList();
        void loadMore();
        void refesh();
    }

    interface View extends IBaseView {
        void setNoticeList(List<NoticeDTO.RowsBean> rowsBeans);
        void finshRefresh();
        void finshLoadMore();
        void loadMore(List<NoticeDTO.RowsBean> rowsBeans);
        void refreshList(List<NoticeDTO.RowsBean> rowsBeans);
        void setNotMore();
    }

    interface Model extends IBaseModel {
        Observable<BaseDTO<NoticeDTO>> chatList(GlobalBO globalBO);

    }

}
