/*
 * Defines the three-part contract for the KTV room list screen. The view renders room pages,
 * banners and refresh state. The model exposes each server call as an RxJava Observable of a
 * BaseDTO envelope. The presenter sits between them: it takes user actions from the view, calls
 * the model and pushes results back through the view methods.
 */
package com.cloud.partner.campus.recreation.ktv;

import com.cloud.partner.campus.bo.AddRoomBO;
import com.cloud.partner.campus.bo.BannerBO;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.KtvRoomListDTO;
import com.cloud.partner.campus.dto.QueryRoomDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface RecreationKtvContact {

    interface View extends IBaseView {


        void updateRoomList(List<KtvRoomListDTO.RowsBean> rowsBeanList);

        void loadMoreRoomList(List<KtvRoomListDTO.RowsBean> rowsBeanList);

        void createKtv();

        void updateSearchRoomList(List<KtvRoomListDTO.RowsBean> rowsBeanList);

        void finishRefresh();

        void finishLoadMore();

        void setNotMore();

        void setBanner(List<BannerDTO.RowsBean> bannerList);

    }

    interface Model extends IBaseModel {

        /**
         * page is a 1-based index; the presenter resets it to 1 on refresh and increments it for
         * each further page.
         */
        Observable<BaseDTO<KtvRoomListDTO>> getRoomList(int page);

        Observable<BaseDTO<KtvRoomListDTO>> searchRoom(int page, String searchContent);

        Observable<BaseDTO<BannerDTO>> getBannerList(BannerBO bannerBo);

        Observable<BaseDTO> addRoom(AddRoomBO addRoomBO);

        Observable<BaseDTO<QueryRoomDTO>> getRoomInfo(String uuid);
    }

    interface Presenter extends IBasePresenter {

        void getRoomList();

        void getRomListMore();

        void searchRoom(String searchContent);

        /**
         * Returns the cached first page, so the view can restore the normal list after a search.
         */
        List<KtvRoomListDTO.RowsBean> getOgrList();

        void createKtv();

        void getBanner();

        void addRoom(ToRoomBO toRoomBO);
    }
}
