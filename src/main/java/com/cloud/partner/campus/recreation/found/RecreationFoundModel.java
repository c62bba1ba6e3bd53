/*
 * Turns request objects into parameters for the feed screen and returns the shared HTTP service's
 * Observables without subscribing. Feed, search and banner calls flatten the object into a string
 * map with bean2Map and add fixed entries, while follow and collect calls send the object as a
 * request body through createRequest.
 */
package com.cloud.partner.campus.recreation.found;

import com.cloud.partner.campus.bo.BannerBO;
import com.cloud.partner.campus.bo.DynamicBO;
import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.bo.FollowBO;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.ShareDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class RecreationFoundModel extends MvpModel implements RecreationFoundContact.Model {
  @Override
  public Observable<BaseDTO<BannerDTO>> getBannerList(BannerBO bannerBo) {
    Map<String, String> map = bean2Map(bannerBo);
    // Banner requests always ask for 20 rows.
    map.put("page_size", "20");
    return getHttpService().getBanner(map);
  }

  @Override
  public Observable<BaseDTO<EventDTO>> getDynamicList(DynamicBO dynamicBO) {
    // Entries from DynamicBO, such as page_index, page_size, sort_type and school_id, are passed
    // through as they are.
    Map<String, String> map = bean2Map(dynamicBO);
    return getHttpService().foundDynamic(map);
  }

  @Override
  public Observable<BaseDTO<EventDTO>> searchDynamicList(DynamicBO dynamicBO, String searchContent) {
    Map<String, String> map = bean2Map(dynamicBO);
    // Search uses the feed endpoint with a keyword and overwrites any page_size from the object
    // with 500, so one page holds the results.
    map.put("keyword_search", searchContent);
    map.put("page_size", "500");
    return getHttpService().foundDynamic(map);
  }

  @Override
  public Observable<BaseDTO> follow(String room_owner_id) {
    // follow and cancelFollow build the same body from the owner id alone; only the endpoint
    // differs.
    RequestBody requestBody = createRequest(FollowBO.builder().room_owner_id(room_owner_id).build());
    return getHttpService().follow(requestBody);
  }

  @Override
  public Observable<BaseDTO> cancelFollow(String room_owner_id) {
    RequestBody requestBody = createRequest(FollowBO.builder().room_owner_id(room_owner_id).build());
    return getHttpService().cancelFollow(requestBody);
  }

  @Override
  public Observable<BaseDTO> collect(DynamicCollectBO dynamicBO) {
    RequestBody requestBody = createRequest(dynamicBO);
    return getHttpService().collect(requestBody);
  }

  @Override
  public Observable<BaseDTO> cancelCollect(DynamicCollectBO dynamicBO) {
    RequestBody requestBody = createRequest(dynamicBO);
    return getHttpService().cancelCollect(requestBody);
  }

  @Override
  public Observable<BaseDTO<ShareDTO>> getShareDTO() {
    return getHttpService().inviteFriends();
  }
}
