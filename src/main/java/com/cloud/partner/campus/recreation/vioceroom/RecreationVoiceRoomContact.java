/*
 * Declares the contract for the voice room screen as three nested interfaces. The presenter's
 * methods return nothing except the kept room list, and they deliver results by calling back into
 * View. The Model exposes each request as an RxJava Observable of a BaseDTO wrapper. Refresh,
 * load-more and search each end in their own View callback.
 */
package com.cloud.partner.campus.recreation.vioceroom;

import com.cloud.partner.campus.bo.AddRoomBO;
import com.cloud.partner.campus.bo.BannerBO;
import com.cloud.partner.campus.bo.InternetHotBO;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.InternertHotDTO;
import com.cloud.partner.campus.dto.KtvRoomListDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface RecreationVoiceRoomContact {

    interface View extends IBaseView {
        void setBanner(List<BannerDTO.RowsBean> bannerList);

        /**
         * Tells the view that no further room page exists; the fragment turns this into
         * no-more-data on its refresh layout.
         */
        void setNotMoreData();

        void setInternetHotList(InternertHotDTO internetHotList);

        void updateRoomList(List<KtvRoomListDTO.RowsBean> rowsBeanList);

        void loadMoreRoomList(List<KtvRoomListDTO.RowsBean> rowsBeanList);

        void updateSearchRoomList(List<KtvRoomListDTO.RowsBean> rowsBeanList);

        void finishRefresh();

        void finishLoadMore();
    }

    interface Presenter extends IBasePresenter {
        void getBanner();

        void internetHotList();

        void getRoomList();

        void getRomListMore();

        /**
         * Returns the room list kept by the presenter; the fragment shows it again when it leaves
         * search.
         */
        List<KtvRoomListDTO.RowsBean> getOgrList();

        void addRoom(ToRoomBO roomBO);

        void searchRoom(String searchContent);
    }

    interface Model extends IBaseModel {
        Observable<BaseDTO<BannerDTO>> getBannerList(BannerBO bannerBO);

        /**
         * The caller supplies the page number; searchRoom takes a page number too, alongside the
         * search text.
         */
        Observable<BaseDTO<KtvRoomListDTO>> getRoomList(int page);

        Observable<BaseDTO> addRoom(AddRoomBO addRoomBO);

        Observable<BaseDTO<KtvRoomListDTO>> searchRoom(int page, String searchContent);

        Observable<BaseDTO<InternertHotDTO>> getInternetHot(InternetHotBO internetHotBO);
    }
}
