/*
 * Ties the fans screen's three roles together. The View forwards taps and list gestures to the
 * Presenter. The Presenter calls the Model's network requests and pushes rows or outcomes back
 * through the View's callbacks. Each Model method returns an Observable of a BaseDTO envelope, and
 * the Presenter checks that envelope's code before it uses the data.
 */
package com.cloud.partner.campus.message.fans;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FansList;
import com.cloud.partner.campus.dto.FansRoomDTO;
import com.cloud.partner.campus.dto.RoomMemerListDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface FansContact {

    interface Model extends IBaseModel {

        /**
         * Fetches one page of fans; the caller picks the page by setting page_index in the
         * GlobalBO.
         */
        Observable<BaseDTO<FansList>> fansList(GlobalBO globalBO);

        /**
         * The id is sent as room_owner_id in the request body; voidFollow sends the same body to a
         * different endpoint.
         */
        Observable<BaseDTO> follow(String room_owner_id);

        Observable<BaseDTO> voidFollow(String room_owner_id);

        Observable<BaseDTO<FansRoomDTO>> getFansRoom(String fansId);

        /**
         * One page of the app's users with their chat names.
         */
        Observable<BaseDTO<RoomMemerListDTO>> allMemberList(GlobalBO globalBO);

    }

    interface View extends IBaseView {

        void setFansList(List<FansList.RowsBean> rowsBeanList);

        /**
         * Stops the pull-to-refresh spinner; the presenter calls it on both success and failure.
         */
        void finshRefresh();

        void finshLoadMore();

        void loadMore(List<FansList.RowsBean> rowsBeanList);

        void refreshList(List<FansList.RowsBean> rowsBeanList);

        /**
         * Called only after the server answers with code 200, and with the same id that was passed
         * to follow.
         */
        void focusFansSucess(String followId);

        void voidFoucesFansSucess(String followId);

        void setAllMember(List<RoomMemerListDTO.RowsBean> rowsBeanList);

    }

    interface Presenter extends IBasePresenter {

        void fansList();

        void loadMoreFans();

        void refeshFans();

        void follow(String fnasId);

        void voidFollow(String room_owner_id);

        void toFansRoom(String fansId);

        void allMemberList();
    }
}
