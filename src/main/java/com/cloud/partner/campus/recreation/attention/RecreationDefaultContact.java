/*
 * Declares the contract for a feed page with banners and dynamics. Every Model call returns an
 * Observable of a BaseDTO response. The Presenter declares a matching method for each Model call.
 * The View has list setters for banners, dynamics and search results, setUrl for a ShareDTO, and
 * four success callbacks without data for follow, cancel follow, collect and cancel collect.
 */
package com.cloud.partner.campus.recreation.attention;

import com.cloud.partner.campus.bo.BannerBO;
import com.cloud.partner.campus.bo.DynamicBO;
import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FollowDTO;
import com.cloud.partner.campus.dto.ShareDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface RecreationDefaultContact {

    interface Model extends IBaseModel{
        Observable<BaseDTO<BannerDTO>> getBannerList(BannerBO bannerBO);
        Observable<BaseDTO<FollowDTO>> getDynamicList(DynamicBO dynamicBO);
        Observable<BaseDTO<ShareDTO>> getShareDTO();
        /**
         * Follow, collect and their cancels return a raw BaseDTO with no payload type, so only the
         * response envelope is available, and their View callbacks take no data.
         */
        Observable<BaseDTO> follow(String followUserId);
        Observable<BaseDTO> cancelFollow(String followUserId);
        Observable<BaseDTO> collect(DynamicCollectBO dynamicCollectBO);
        Observable<BaseDTO> cancelCollect(DynamicCollectBO dynamicCollectBO);
        /**
         * Search takes the same DynamicBO as getDynamicList plus the search text, and returns the
         * same FollowDTO response type.
         */
        Observable<BaseDTO<FollowDTO>> searchDynamicList(DynamicBO dynamicBO,String searchContent);
    }

    interface View extends IBaseView{
        void setBanner(List<BannerDTO.RowsBean> banner);
        void setDynamic(List<FollowDTO.RowsBean> dynamic);
        void setUrl(ShareDTO shareDTO);
        void followSuccess();
        void cancelFollowSuccess();
        void collectDynamicSuccess();
        void cancelDynamicCollectSuccess();
        void setSearchDynamic(List<FollowDTO.RowsBean> dynamic);
    }

    interface Presenter extends IBasePresenter{
        /**
         * getBanner takes no argument while the Model's getBannerList needs a BannerBO, so an
         * implementation must build that object itself.
         */
        void getBanner();
        void getDynamic(DynamicBO dynamicBO);
        void getShareUrl();
        void follow(String followUserId);
        void cancelFollow(String followUserId);
        void collect(DynamicCollectBO dynamicCollectBO);
        void cancelCollect(DynamicCollectBO dynamicCollectBO);
        void searchDynamicList(DynamicBO dynamicBO,String searchContent);
    }
}
