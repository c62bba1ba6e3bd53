/*
 * Builds the HTTP requests behind the sort screen's presenter. Follow and unfollow send the same
 * body, a FollowBO carrying the user id as room_owner_id, to two endpoints. The hot list flattens
 * two request objects into one parameter map.
 */
package com.cloud.partner.campus.recreation.vioceroom.sort;

import com.cloud.partner.campus.bo.FollowBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.InternetHotBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.InternertHotDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class SortModel extends MvpModel implements SortContact.Model {

    @Override
    public Observable<BaseDTO> follow(String userId) {
        // The id is sent as room_owner_id, so the follow target is a room owner.
        RequestBody requestBody = createRequest(FollowBO.builder().room_owner_id(userId).build());
        return getHttpService().follow(requestBody);
    }

    @Override
    public Observable<BaseDTO> voidFollow(String userId) {
        RequestBody requestBody = createRequest(FollowBO.builder().room_owner_id(userId).build());
        // Same body as follow; only the endpoint differs.
        return getHttpService().cancelFollow(requestBody);
    }

    @Override
    public Observable<BaseDTO<InternertHotDTO>> getInternetHot(InternetHotBO internetHotBO, GlobalBO globalBO) {
        // The filter object (type, date_type, school_id) and the paging object are each turned
        // into a map and merged, so the request carries both sets of fields.
        return getHttpService().getInternertHot(mergeMap(bean2Map(internetHotBO), bean2Map(globalBO)));
    }
}
