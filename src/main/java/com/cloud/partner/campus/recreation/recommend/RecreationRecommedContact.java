/*
 * Declares the contract between the recreation recommend screen's view, presenter and model.
 * Presenter methods start a load or an action, the model returns the matching server call as an
 * Observable of BaseDTO, and the view receives the results: banners, the event list, recommended
 * rooms, paged additions and refreshes, collect results keyed by uuid, and search results. addMore
 * and update pair with finashAddMore and finashUpdate, which end the refresh layout's loading
 * states in the fragment. setMoreData tells the view whether more pages exist.
 */
package com.cloud.partner.campus.recreation.recommend;

import com.cloud.partner.campus.bo.BannerBO;
import com.cloud.partner.campus.bo.DynamicBO;
import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.RecommedRootDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface RecreationRecommedContact {


    interface View extends IBaseView{
        void setBanner(List<BannerDTO.RowsBean> bannerList);
        void setEventList(EventDTO eventList);
        void setRecommedCcolumn(RecommedRootDTO recommedRootDTO);
        void addMore(EventDTO eventList);
        void finashAddMore();
        void update(EventDTO eventList);
        void finashUpdate();
        void setMoreData(boolean isMore);
        void collectSucessDyynamic(String uuid);
        void voidCollectSucessDyynamic(String uuid);
        /**
         * Search results have their own callback, which the fragment uses to replace the list
         * without switching the empty view on or off.
         */
        void setSearchEvent(EventDTO eventList);
    }

    interface  Presenter extends IBasePresenter{
        void getBanner();
        void getEventList();
        void addMore();
        void update();
        void getRecommedRoom();
        void collectDynamic(String uuid);
        void cancelCollectDynamic(String uuid);
        void searchEvent(String searchContent);
    }

    interface  Model extends IBaseModel{
         Observable<BaseDTO<BannerDTO>> getBannerList(BannerBO bannerBo);
         Observable<BaseDTO<EventDTO>>getEventList(DynamicBO dynamicBO, GlobalBO globalBO);
         Observable<BaseDTO<RecommedRootDTO>> getRecommedRoom();
         Observable<BaseDTO> collect(DynamicCollectBO dynamicBO);
         Observable<BaseDTO> cancelCollect(DynamicCollectBO dynamicBO);
         /**
          * Takes the raw search text instead of a request object; the model builds the query
          * itself.
          */
         Observable<BaseDTO<EventDTO>>searchEventList(String searchContent);
    }
}
