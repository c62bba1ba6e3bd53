/*
 * Builds the network requests for the dynamic detail screen: each method converts its argument
 * into a form the HTTP service takes and returns that service's Observable without subscribing to
 * it.
 */
package com.cloud.partner.campus.recreation.found.info;

import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.bo.DynamicCommentBO;
import com.cloud.partner.campus.bo.FollowBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.DynamicCommentDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.ShareDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class DynamicInfoModel extends MvpModel implements DynamicInfoContact.Model {

    @Override
    public Observable<BaseDTO<DynamicCommentDTO>> getComments(DynamicCommentBO dynamicBO) {
        // The comment listing flattens the request object into a string map with bean2Map, while
        // the write calls below serialize their object into a RequestBody.
        Map<String, String> body = bean2Map(dynamicBO);
        return getHttpService().getDynamicComments(body);
    }

    @Override
    public Observable<BaseDTO> sendComment(DynamicCommentBO dynamicBO) {
        RequestBody body = createRequest(dynamicBO);
        return getHttpService().sendDynamicComment(body);
    }

    @Override
    public Observable<BaseDTO> replyComment(DynamicCommentBO dynamicBO) {
        RequestBody body = createRequest(dynamicBO);
        // Replies share the DynamicCommentBO type with new comments and differ only in the service
        // method called.
        return getHttpService().sendDynamicReply(body);
    }

    @Override
    public Observable<BaseDTO> collect(DynamicCollectBO dynamicBO) {
        RequestBody body = createRequest(dynamicBO);
        return getHttpService().collect(body);
    }

    @Override
    public Observable<BaseDTO> cancelCollect(DynamicCollectBO dynamicBO) {
        RequestBody body = createRequest(dynamicBO);
        return getHttpService().cancelCollect(body);
    }

    @Override
    public Observable<BaseDTO> follow(String room_owner_id) {
        // The id received here is sent as room_owner_id in a FollowBO, the same shape that
        // cancelFollow sends.
        RequestBody body = createRequest(FollowBO.builder().room_owner_id(room_owner_id).build());
        return getHttpService().follow(body);
    }

    @Override
    public Observable<BaseDTO> cancelFollow(String room_owner_id) {
        RequestBody body = createRequest(FollowBO.builder().room_owner_id(room_owner_id).build());
        return getHttpService().cancelFollow(body);
    }

    @Override
    public Observable<BaseDTO<EventDTO.RowsBean>> getDynamicInfo(String event_id) {
        Map<String, String> map = new HashMap<>();
        // The event id is sent under the key "uuid", not "event_id".
        map.put("uuid", event_id);
        return getHttpService().dynamicInfo(map);
    }

    @Override
    public Observable<BaseDTO<ShareDTO>> getShareDTO() {
        // Share data comes from inviteFriends and takes no arguments.
        return getHttpService().inviteFriends();
    }
}
