/*
 * Declares the contract between the found screen's view, presenter and model. Presenter requests
 * go to model methods that return Observables of BaseDTO responses, and their results come back to
 * the view through its setters and success callbacks.
 */
package com.cloud.partner.campus.recreation.found;

import com.cloud.partner.campus.bo.BannerBO;
import com.cloud.partner.campus.bo.DynamicBO;
import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.ShareDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface RecreationFoundContact {

    /**
     * Implemented by the screen; list setters take rows already unwrapped from the response data,
     * and the success methods carry no payload.
     */
    interface View extends IBaseView {

        void setBanner(List<BannerDTO.RowsBean> data);

        void setDynamic(List<EventDTO.RowsBean> data);

        void setSearchDynamic(List<EventDTO.RowsBean> data);

        void followSuccess();

        void cancelFollowSuccess();

        void collectDynamicSuccess();

        void cancelDynamicCollectSuccess();

        void setUrl(ShareDTO data);
    }

    /**
     * Each method starts one request and reports only through View callbacks, so none returns a
     * value.
     */
    interface Presenter extends IBasePresenter {

        void getBanner();

        void getDynamic(DynamicBO dynamicBO);

        /**
         * searchContent is passed beside the DynamicBO rather than inside it.
         */
        void searchDynamicList(DynamicBO dynamicBO, String searchContent);

        void follow(String user_id);

        void cancelFollow(String user_id);

        void collect(DynamicCollectBO dynamicCollectBO);

        void cancelCollect(DynamicCollectBO dynamicCollectBO);

        void getShareUrl();
    }

    interface Model extends IBaseModel {

        Observable<BaseDTO<BannerDTO>> getBannerList(BannerBO bannerBO);

        Observable<BaseDTO<EventDTO>> getDynamicList(DynamicBO dynamicBO);

        Observable<BaseDTO<EventDTO>> searchDynamicList(DynamicBO dynamicBO,String searchContent);

        /**
         * Follow and collect calls return BaseDTO without a data type, so callers can read only
         * its code and message.
         */
        Observable<BaseDTO> follow(String user_id);

        Observable<BaseDTO> cancelFollow(String user_id);

        Observable<BaseDTO> collect(DynamicCollectBO dynamicCollectBO);

        Observable<BaseDTO> cancelCollect(DynamicCollectBO dynamicCollectBO);

        Observable<BaseDTO<ShareDTO>> getShareDTO();
    }

}
