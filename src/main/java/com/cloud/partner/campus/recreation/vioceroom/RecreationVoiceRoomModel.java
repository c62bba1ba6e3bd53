/*
 * Builds the request parameters for the voice room screen and passes them to the HTTP service from
 * MvpModel. Each method returns the service's Observable without subscribing, so threading and
 * error handling are left to the caller. Room listing and room search go through the same
 * getRooList endpoint and differ only in the keys they add. Banner and hot-list requests turn
 * their BO into a map with bean2Map, while addRoom wraps its BO with createRequest.
 */
package com.cloud.partner.campus.recreation.vioceroom;

import com.cloud.partner.campus.bo.AddRoomBO;
import com.cloud.partner.campus.bo.BannerBO;
import com.cloud.partner.campus.bo.InternetHotBO;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.InternertHotDTO;
import com.cloud.partner.campus.dto.KtvRoomListDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class RecreationVoiceRoomModel extends MvpModel implements RecreationVoiceRoomContact.Model {

  @Override
  public Observable<BaseDTO<KtvRoomListDTO>> getRoomList(int page) {
    Map<String,String> roomListMap = new HashMap<>();
    // The same fixed type value is sent by searchRoom, so both calls query the same kind of room
    // list. This call sends no page_size at all.
    roomListMap.put("type","2");
    roomListMap.put("page_index",String.valueOf(page));
    return getHttpService().getRooList(roomListMap);
  }

  @Override
  public Observable<BaseDTO<KtvRoomListDTO>> searchRoom(int page, String searchContent) {
    Map<String,String> roomListMap = new HashMap<>();
    roomListMap.put("type","2");
    roomListMap.put("page_index",String.valueOf(page));
    roomListMap.put("keyword_search",searchContent);
    // Search always asks for up to 50 rows, unlike getRoomList, which leaves the page size unset.
    roomListMap.put("page_size","50");
    return getHttpService().getRooList(roomListMap);
  }

  @Override
  public Observable<BaseDTO<BannerDTO>> getBannerList(BannerBO bannerBo) {
    Map<String,String> map = bean2Map(bannerBo);
    // page_size is put after the conversion, so it replaces any page_size the converted map
    // already holds.
    map.put("page_size","20");
    return getHttpService().getBanner(map);
  }

  @Override
  public Observable<BaseDTO<InternertHotDTO>> getInternetHot(InternetHotBO internetHotBO) {
    return getHttpService().getInternertHot(bean2Map(internetHotBO));
  }

  @Override
  public Observable<BaseDTO> addRoom(AddRoomBO addRoomBO) {
    return getHttpService().addRoom(createRequest(addRoomBO));
  }
}
