/*
 * Turns each fans-screen request into a call on the shared HTTP service and returns the resulting
 * Observable unchanged. Paging arguments arrive as a GlobalBO and are converted with bean2Map.
 * Follow and unfollow wrap the id in a FollowBO request body. The room lookup builds its parameter
 * map by hand.
 */
package com.cloud.partner.campus.message.fans;

import com.cloud.partner.campus.bo.FollowBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FansList;
import com.cloud.partner.campus.dto.FansRoomDTO;
import com.cloud.partner.campus.dto.RoomMemerListDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class FansModel extends MvpModel implements FansContact.Model {


    @Override
    public Observable<BaseDTO<FansList>> fansList(GlobalBO globalBO) {
        // bean2Map converts the GlobalBO into the parameter map this endpoint takes.
        return getHttpService().fansList(bean2Map(globalBO));
    }

    @Override
    public Observable<BaseDTO> follow(String room_owner_id) {
        // Follow and cancel build the same FollowBO body; only the service method differs.
        RequestBody requestBody = createRequest(FollowBO.builder().room_owner_id(room_owner_id).build());
        return getHttpService().follow(requestBody);
    }

    @Override
    public Observable<BaseDTO> voidFollow(String room_owner_id) {
        RequestBody requestBody = createRequest(FollowBO.builder().room_owner_id(room_owner_id).build());
        return getHttpService().cancelFollow(requestBody);
    }

    @Override
    public Observable<BaseDTO<FansRoomDTO>> getFansRoom(String fansId) {

        Map<String, String> map = new HashMap<>();

        // The fan's id is sent under to_customer_id.
        map.put("to_customer_id", fansId);

        return getHttpService().getFansRoom(map);
    }

    @Override
    public Observable<BaseDTO<RoomMemerListDTO>> allMemberList(GlobalBO globalBO) {
        return getHttpService().allMemberList(bean2Map(globalBO));
    }
}
