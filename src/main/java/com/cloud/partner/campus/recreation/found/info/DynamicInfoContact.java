/*
 * Declares the contract for the dynamic detail screen: the Presenter turns user actions into Model
 * calls, each Model call returns an RxJava Observable of a BaseDTO response, and the presenter
 * reports outcomes back through View callbacks.
 */
package com.cloud.partner.campus.recreation.found.info;

import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.bo.DynamicCommentBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.DynamicCommentDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.ShareDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface DynamicInfoContact {

    /**
     * Success callbacks come in pairs per action, with dynamic-level and plain collect results
     * kept as separate callbacks.
     */
    interface View extends IBaseView {
        void setComments(List<DynamicCommentDTO.RowsBean> comments);
        void sendCommentSuccess();
        void replyCommentSuccess();
        void collectDynamicSuccess();
        void cancelDynamicCollectSuccess();
        void collectSuccess();
        void cancelCollectSuccess();
        void followSuccess();
        void cancelFollowSuccess();
        void setDynamicInfo(EventDTO.RowsBean dynamicInfo);
        void setUrl(ShareDTO shareDTO);
    }

    interface Presenter extends IBasePresenter{
        void getComments(DynamicCommentBO dynamicBO);
        void sendComment(DynamicCommentBO dynamicBO);
        void replyComment(DynamicCommentBO dynamicBO);
        /**
         * Both kinds of collect go through this one method; in DynamicInfoPresenter the request's
         * type decides which View callback follows.
         */
        void collect(DynamicCollectBO dynamicCollectBO);
        void cancelCollect(DynamicCollectBO dynamicCollectBO);
        void follow(String user_id);
        void cancelFollow(String user_id);
        void getDynamicInfo(String event_id);
        void getShareUrl();
    }

    interface Model extends IBaseModel{
        Observable<BaseDTO<DynamicCommentDTO>> getComments(DynamicCommentBO dynamicBO);
        /**
         * Action calls return a raw BaseDTO with no declared data type.
         */
        Observable<BaseDTO> sendComment(DynamicCommentBO dynamicBO);
        Observable<BaseDTO> replyComment(DynamicCommentBO dynamicBO);
        Observable<BaseDTO> collect(DynamicCollectBO dynamicBO);
        Observable<BaseDTO> cancelCollect(DynamicCollectBO dynamicBO);
        Observable<BaseDTO> follow(String user_id);
        Observable<BaseDTO> cancelFollow(String user_id);
        /**
         * Detail data is a single EventDTO.RowsBean, not a list.
         */
        Observable<BaseDTO<EventDTO.RowsBean>> getDynamicInfo(String event_id);
        Observable<BaseDTO<ShareDTO>> getShareDTO();
    }
}
