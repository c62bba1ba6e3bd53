/*
 * Network side of the follow and fans list. follow and voidFollow wrap the room owner id in a
 * FollowBO request body for the follow and cancelFollow endpoints. The two list calls flatten
 * GlobalBO into a parameter map, add customer_id, and call attention or fansList. Each method
 * returns the service's Observable without subscribing, so the presenter chooses the threads.
 */
package com.cloud.partner.campus.personalcenter.personalhomepage.fans;

import com.cloud.partner.campus.bo.FollowBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.AttentionUserDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FansList;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class UserFansListModel extends MvpModel implements UserFansContact.Model {

    @Override
    public Observable<BaseDTO> follow(String room_owner_id) {
        RequestBody requestBody = createRequest(FollowBO.builder().room_owner_id(room_owner_id).build());
        return getHttpService().follow(requestBody);
    }

    @Override
    public Observable<BaseDTO> voidFollow(String room_owner_id) {
        RequestBody requestBody = createRequest(FollowBO.builder().room_owner_id(room_owner_id).build());
        return getHttpService().cancelFollow(requestBody);
    }

    @Override
    public Observable<BaseDTO<AttentionUserDTO>> attention(GlobalBO global, String customer_id) {
        // customer_id is put after flattening, so it replaces any customer_id key that bean2Map
        // produced.
        Map<String, String> map = bean2Map(global);
        map.put("customer_id", customer_id);
        return getHttpService().attention(map);
    }

    @Override
    public Observable<BaseDTO<FansList>> fansList(GlobalBO global, String customer_id) {
        Map<String, String> map = bean2Map(global);
        map.put("customer_id", customer_id);
        return getHttpService().fansList(map);
    }

}
