/*
 * Contract for the school screen with View, Model and Presenter interfaces that line up by name.
 * For each list, activity, part-time, help, dynamic and article, the Model has a fetch taking an
 * ArticleListBO and returning an Observable of BaseDTO around the matching DTO. The Presenter has
 * a no-argument method for each list, and the View has a setter that takes that DTO's RowsBean
 * list. Collecting and cancelling follow the same pattern, with a String on the Presenter and View
 * sides.
 */
package com.cloud.partner.campus.school;

import com.cloud.partner.campus.bo.ArticleListBO;
import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.bo.MultiTypeAdapterBO;
import com.cloud.partner.campus.dto.ArticleListDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface SchoolContact {

    interface View extends IBaseView {

        void setActivityList(List<FoundDTO.RowsBean> beans);

        void setPartTimeList(List<FoundDTO.RowsBean> beans);

        void setHelpList(List<FoundDTO.RowsBean> beans);

        void setDynamicList(List<EventDTO.RowsBean> beans);

        void setArticleList(List<ArticleListDTO.RowsBean> beans);


        /**
         * Unlike the per-type setters, this takes one mixed list of MultiTypeAdapterBO entries.
         */
        void setAllData(List<MultiTypeAdapterBO> listBOS);

        /**
         * Both collect callbacks receive a String rather than a DTO.
         */
        void collectSucessDyynamic(String data);

        void voidCollectSucessDyynamic(String data);
    }

    interface Model extends IBaseModel {

        Observable<BaseDTO<FoundDTO>> activityList(ArticleListBO articleListBO);

        Observable<BaseDTO<FoundDTO>> partTimeList(ArticleListBO articleListBO);

        Observable<BaseDTO<FoundDTO>> helpList(ArticleListBO articleListBO);

        Observable<BaseDTO<EventDTO>> dynamicList(ArticleListBO articleListBO);

        Observable<BaseDTO<ArticleListDTO>> articleList(ArticleListBO articleListBO);

        /**
         * Returns a raw BaseDTO with no payload type, unlike the list fetches above.
         */
        Observable<BaseDTO> collect(DynamicCollectBO dynamicCollectBO);

        Observable<BaseDTO> cancelCollect(DynamicCollectBO dynamicCollectBO);
    }

    interface Presenter extends IBasePresenter {

        void activityList();

        void partTimeList();

        void helpList();

        void dynamicList();

        void articleList();

        /**
         * Takes a String while the Model's collect takes a DynamicCollectBO, so implementations
         * must build that object from the string.
         */
        void collectDynamic(String data);

        void cancelCollectDynamic(String data);
    }
}
