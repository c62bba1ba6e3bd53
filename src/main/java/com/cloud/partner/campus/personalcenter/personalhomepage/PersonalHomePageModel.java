/*
 * Builds HTTP calls on the shared service from MvpModel and returns their Observables
 * unsubscribed. Nothing runs until the presenter subscribes. Reads pass parameters as a String
 * map. Follow and unfollow send a request body built from a FollowBO carrying room_owner_id.
 */
package com.cloud.partner.campus.personalcenter.personalhomepage;

import com.cloud.partner.campus.bo.FollowBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ShareDTO;
import com.cloud.partner.campus.dto.UserInfoDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class PersonalHomePageModel extends MvpModel implements PersonalHomePageContact.Model {

    @Override
    public Observable<BaseDTO<UserInfoDTO>> getUserInfo() {
        // Sends an empty map, so the server identifies the user without explicit parameters.
        return getHttpService().getUserInfo(new HashMap<String, String>());
    }

    @Override
    public Observable<BaseDTO<UserInfoDTO>> getOtherUserInfo(String uuid) {
        Map<String, String> hashMap = new HashMap<>();
        // The uuid is the only parameter and is sent as given, even if it is null or empty.
        hashMap.put("uuid", uuid);
        return getHttpService().getOtherUserInfo(hashMap);
    }

    @Override
    public Observable<BaseDTO> follow(String room_owner_id) {
        // createRequest turns the built FollowBO into the RequestBody the service expects.
        RequestBody body = createRequest(FollowBO
                .builder()
                .room_owner_id(room_owner_id)
                .build());
        return getHttpService().follow(body);
    }

    @Override
    public Observable<BaseDTO> voidFollow(String room_owner_id) {
        RequestBody body = createRequest(FollowBO
                .builder()
                .room_owner_id(room_owner_id)
                .build());
        // The request body is identical to the one in follow; only the service method differs.
        return getHttpService().cancelFollow(body);
    }

    @Override
    public Observable<BaseDTO<ShareDTO>> getShareDTO() {
        return getHttpService().inviteFriends();
    }


}
