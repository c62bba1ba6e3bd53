/*
 * Declares the three roles of the article list screen. The presenter takes a category string and
 * decides which request to make. The model returns each request as an Observable of a wrapped
 * ArticleListDTO. The view receives rows and the signals that stop its indicators.
 */
package com.cloud.partner.campus.school.information.list;

import com.cloud.partner.campus.bo.ArticleListBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.ArticleListDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface InformationListContact {

    interface Presenter extends IBasePresenter {
        void articleList(String type);
        void addMoreList(String type);
        void refreshList(String type);
    }

    interface View extends IBaseView {
        void setArticleList(List<ArticleListDTO.RowsBean> rowsBeanList);

        /**
         * finshRefresh and finshLoadMore stop the pull indicators; the presenter calls them both
         * when a response arrives and when the request fails.
         */
        void finshRefresh();

        void finshLoadMore();

        void loadMore(List<ArticleListDTO.RowsBean> rowsBeanList);

        void refreshList(List<ArticleListDTO.RowsBean> rowsBeanList);

    }

    interface Model extends IBaseModel {
        Observable<BaseDTO<ArticleListDTO>> articleList(ArticleListBO articleListBO, GlobalBO globalBO);

        Observable<BaseDTO<ArticleListDTO>> addMore(ArticleListBO articleListBO, GlobalBO globalBO);
    }
}
