/*
 * Implements the recommend screen's model by turning request objects or plain values into HTTP
 * calls. Banners, events, search and recommended rooms are sent as query maps; collect and
 * cancel-collect are sent as request bodies built from DynamicCollectBO.
 */
package com.cloud.partner.campus.recreation.recommend;

import com.cloud.partner.campus.bo.BannerBO;
import com.cloud.partner.campus.bo.DynamicBO;
import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BannerDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.RecommedRootDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class RecreationRecommedModel extends MvpModel implements RecreationRecommedContact.Model {

    @Override
    public Observable<BaseDTO<BannerDTO>> getBannerList(BannerBO bannerBo) {
        Map<String, String> map1 = this.bean2Map(bannerBo);
        // page_size is fixed at 20 and put after the BannerBO fields, so it replaces any page_size
        // that came from the bean.
        map1.put("page_size", "20");
        return this.getHttpService().getBanner(map1);
    }

    @Override
    public Observable<BaseDTO<EventDTO>> getEventList(DynamicBO dynamicBO,GlobalBO globalBO) {
        // Dynamic filters and paging fields are merged into one query map.
        Map<String, String> map = mergeMap(bean2Map(dynamicBO),bean2Map(globalBO));
        return this.getHttpService().getEventList(map);
    }

    @Override
    public Observable<BaseDTO<RecommedRootDTO>> getRecommedRoom() {
        // Empty map, so recommended rooms are fetched without parameters.
        Map<String, String> map = new HashMap<>();
        return this.getHttpService().getRecommedColumn(map);
    }

    @Override
    public Observable<BaseDTO<EventDTO>> searchEventList(String searchContent) {
        // Search always asks for page 1 with page_size 500 and uses the same endpoint as
        // getEventList, with keyword_search carrying the text.
        Map<String, String> listMap = new HashMap<>();
        listMap.put("page_index",String.valueOf(1));
        listMap.put("keyword_search",searchContent);
        listMap.put("page_size","500");
        return getHttpService().getEventList(listMap);
    }

    @Override
    public Observable<BaseDTO> collect(DynamicCollectBO dynamicBO) {
        RequestBody requestBody = this.createRequest(dynamicBO);
        return getHttpService().collect(requestBody);
    }

    @Override
    public Observable<BaseDTO> cancelCollect(DynamicCollectBO dynamicBO) {
        // Builds the body the same way as collect; only the endpoint differs.
        RequestBody requestBody = this.createRequest(dynamicBO);
        return getHttpService().cancelCollect(requestBody);
    }
}
