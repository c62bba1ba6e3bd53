/*
 * Turns each list request into an HTTP call. The filter and paging objects are each converted by
 * bean2Map and combined by mergeMap into a single argument, which is sent to the matching endpoint
 * of the HTTP service; that endpoint's Observable is returned unchanged.
 */
package com.cloud.partner.campus.school.list;

import com.cloud.partner.campus.bo.ArticleListBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

public class SchoolItemListModel extends MvpModel implements SchoolItemListConstant.Model {
    @Override
    public Observable<BaseDTO<FoundDTO>> activityList(ArticleListBO articleListBO, GlobalBO globalBO) {
        return getHttpService().activityList(mergeMap(bean2Map(articleListBO),bean2Map(globalBO)));
    }

    @Override
    public Observable<BaseDTO<FoundDTO>> partTimeList(ArticleListBO articleListBO, GlobalBO globalBO) {
        return getHttpService().partTimeList(mergeMap(bean2Map(articleListBO),bean2Map(globalBO)));
    }

    @Override
    public Observable<BaseDTO<FoundDTO>> helpList(ArticleListBO articleListBO, GlobalBO globalBO) {
        return getHttpService().helpList(mergeMap(bean2Map(articleListBO),bean2Map(globalBO)));
    }

    @Override
    public Observable<BaseDTO<EventDTO>> dynamicList(ArticleListBO articleListBO, GlobalBO globalBO) {
        // The dynamic list uses the event list endpoint, so its response carries EventDTO rows
        // rather than FoundDTO rows.
        return getHttpService().getEventList(mergeMap(bean2Map(articleListBO), bean2Map(globalBO)));
    }
}
