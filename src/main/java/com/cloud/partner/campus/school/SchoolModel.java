/*
 * Turns the school screen's requests into HTTP calls from getHttpService and returns the
 * Observables for the caller to subscribe to. The list queries turn an ArticleListBO into a string
 * map with bean2Map, while collect and cancel send a request body built by createRequest.
 * Activity, part-time and help lists are capped at three rows per page; the article and dynamic
 * lists use whatever paging the bean carries.
 */
package com.cloud.partner.campus.school;

import com.cloud.partner.campus.bo.ArticleListBO;
import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.dto.ArticleListDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class SchoolModel extends MvpModel implements SchoolContact.Model {

    @Override
    public Observable<BaseDTO<ArticleListDTO>> articleList(ArticleListBO articleListBO) {
        return getHttpService().articleList(bean2Map(articleListBO));
    }

    @Override
    public Observable<BaseDTO<FoundDTO>> activityList(ArticleListBO articleListBO) {
        Map<String, String> map = bean2Map(articleListBO);
        // Written after bean2Map, so "3" replaces any page_size entry taken from the bean; the
        // same holds in partTimeList and helpList.
        map.put("page_size","3");
        return getHttpService().activityList(map);
    }

    @Override
    public Observable<BaseDTO<FoundDTO>> partTimeList(ArticleListBO articleListBO) {
        Map<String, String> map = bean2Map(articleListBO);
        map.put("page_size","3");
        return getHttpService().partTimeList(map);
    }

    @Override
    public Observable<BaseDTO<FoundDTO>> helpList(ArticleListBO articleListBO) {
        Map<String, String> map = bean2Map(articleListBO);
        map.put("page_size","3");
        return getHttpService().helpList(map);
    }

    @Override
    public Observable<BaseDTO<EventDTO>> dynamicList(ArticleListBO articleListBO) {
        return getHttpService().getEventList(bean2Map(articleListBO));
    }

    @Override
    public Observable<BaseDTO> collect(DynamicCollectBO dynamicBO) {
        // Collect and cancelCollect send the same DynamicCollectBO as a request body rather than
        // as query parameters.
        RequestBody requestBody = createRequest(dynamicBO);
        return getHttpService().collect(requestBody);
    }

    @Override
    public Observable<BaseDTO> cancelCollect(DynamicCollectBO dynamicBO) {
        RequestBody requestBody = createRequest(dynamicBO);
        return getHttpService().cancelCollect(requestBody);
    }

}
