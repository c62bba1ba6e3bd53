/*
 * Builds the request parameters for the KTV screen's server calls and hands them to the shared
 * HTTP service, returning its Observables unchanged. Threading and response-code checks are left
 * to the presenter.
 */
package com.cloud.partner.campus.recreation.ktv;

import com.cloud.partner.campus.bo.AddRoomBO;
import com.cloud.partner.campus.bo.BannerBO;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.KtvRoomListDTO;
import com.cloud.partner.campus.dto.QueryRoomDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class RecreationKtvModel extends MvpModel implements RecreationKtvContact.Model {
    @Override
    public Observable<BaseDTO<KtvRoomListDTO>> getRoomList(int page) {
        Map<String, String> roomListMap = new HashMap<>();
        // The plain list sends no page_size, leaving page length to the server; the presenter
        // treats fewer than 10 rows as the last page.
        roomListMap.put("type", "1");
        roomListMap.put("page_index", String.valueOf(page));
        return getHttpService().getRooList(roomListMap);
    }

    @Override
    public Observable<BaseDTO<KtvRoomListDTO>> searchRoom(int page, String searchContent) {
        Map<String, String> roomListMap = new HashMap<>();
        roomListMap.put("type", "1");
        roomListMap.put("page_index", String.valueOf(page));
        roomListMap.put("keyword_search", searchContent);
        // Search asks for up to 50 rows, and the presenter only requests page 1, so rows beyond 50
        // are never fetched.
        roomListMap.put("page_size", "50");
        return getHttpService().getRooList(roomListMap);
    }

    @Override
    public Observable<BaseDTO<BannerDTO>> getBannerList(BannerBO bannerBo) {
        // The builder's fields become query parameters, and page_size is then added on top.
        Map<String, String> map = bean2Map(bannerBo);
        map.put("page_size", "20");
        return getHttpService().getBanner(map);
    }

    @Override
    public Observable<BaseDTO> addRoom(AddRoomBO addRoomBO) {
        return getHttpService().addRoom(createRequest(addRoomBO));

    }

    @Override
    public Observable<BaseDTO<QueryRoomDTO>> getRoomInfo(String uuid) {
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        return getHttpService().queryRoom(map);
    }
}
