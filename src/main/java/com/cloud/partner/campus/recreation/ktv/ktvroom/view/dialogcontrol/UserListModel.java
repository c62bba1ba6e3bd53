/*
 * Builds the network calls for the room member dialog: the member list as one merged query map,
 * and follow and unfollow as request bodies that carry the target id in room_owner_id.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol;

import com.cloud.partner.campus.bo.AddRoomBO;
import com.cloud.partner.campus.bo.FollowBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.RoomMemerListDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class UserListModel extends MvpModel {

    /**
     * Room fields and paging fields are converted to maps separately, then merged into a single
     * query for memberList.
     */
    public Observable<BaseDTO<RoomMemerListDTO>> roomberList(AddRoomBO roomBO, GlobalBO globalBO) {
        Map<String, String> map1 = bean2Map(roomBO);
        Map<String, String> map2 = bean2Map(globalBO);
        return getHttpService().memberList(mergeMap(map1, map2));
    }

    /**
     * Builds the same FollowBO body as voidFollow; only the endpoint differs.
     */
    public Observable<BaseDTO> follow(String room_owner_id) {
        RequestBody body = createRequest(FollowBO.builder().room_owner_id(room_owner_id).build());
        return getHttpService().follow(body);
    }
    public Observable<BaseDTO> voidFollow(String room_owner_id) {
        RequestBody body = createRequest(FollowBO.builder().room_owner_id(room_owner_id).build());
        return getHttpService().cancelFollow(body);
    }
}
