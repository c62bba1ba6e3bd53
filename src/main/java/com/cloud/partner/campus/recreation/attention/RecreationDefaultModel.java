/*
 * Builds the requests for the followed-users feed screen and returns the HTTP service's
 * Observables to the presenter. Feed and search beans become query maps, and follow and collect
 * beans become request bodies. Each method makes one service call.
 */
package com.cloud.partner.campus.recreation.attention;

import com.cloud.partner.campus.bo.BannerBO;
import com.cloud.partner.campus.bo.DynamicBO;
import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.bo.FollowBO;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FollowDTO;
import com.cloud.partner.campus.dto.ShareDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class RecreationDefaultModel extends MvpModel implements RecreationDefaultContact.Model {
    @Override
    public Observable<BaseDTO<BannerDTO>> getBannerList(BannerBO bannerBo) {
        Map<String, String> map = bean2Map(bannerBo);
        // Added after bean2Map, so banners always come in pages of 20 whatever the bean holds.
        map.put("page_size", "20");
        return getHttpService().getBanner(map);
    }

    @Override
    public Observable<BaseDTO<FollowDTO>> getDynamicList(DynamicBO dynamicBO) {
        Map<String, String> body = bean2Map(dynamicBO);
        // The plain feed and the search both use myFollowDynamic. The search only adds keys to the
        // same map.
        return getHttpService().myFollowDynamic(body);
    }

    @Override
    public Observable<BaseDTO<FollowDTO>> searchDynamicList(DynamicBO dynamicBO, String searchContent) {
        Map<String, String> map = bean2Map(dynamicBO);
        // Adds the keyword and a page size of 500 to the query, so matches come back as one large
        // page. The fragment keeps load-more off for search.
        map.put("keyword_search", searchContent);
        map.put("page_size", "500");
        return getHttpService().myFollowDynamic(map);
    }

    @Override
    public Observable<BaseDTO> follow(String room_owner_id) {
        // The follow body carries only room_owner_id, and cancelFollow builds the same body.
        RequestBody body = createRequest(FollowBO.builder().room_owner_id(room_owner_id).build());
        return getHttpService().follow(body);
    }

    @Override
    public Observable<BaseDTO> cancelFollow(String room_owner_id) {
        RequestBody body = createRequest(FollowBO.builder().room_owner_id(room_owner_id).build());
        return getHttpService().cancelFollow(body);
    }

    @Override
    public Observable<BaseDTO> collect(DynamicCollectBO dynamicBO) {
        // The collect bean from the caller is sent unchanged as the body.
        RequestBody body = createRequest(dynamicBO);
        return getHttpService().collect(body);
    }

    @Override
    public Observable<BaseDTO> cancelCollect(DynamicCollectBO dynamicBO) {
        RequestBody body = createRequest(dynamicBO);
        return getHttpService().cancelCollect(body);
    }

    @Override
    public Observable<BaseDTO<ShareDTO>> getShareDTO() {
        return getHttpService().inviteFriends();
    }
}
