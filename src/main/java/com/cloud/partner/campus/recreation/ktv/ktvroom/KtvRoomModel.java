/*
 * Implements the KTV room's server calls on top of MvpModel's HTTP service. Each method builds the
 * request from its arguments and returns the service's Observable unchanged. Some calls flatten
 * business objects into parameter maps with bean2Map, merging two maps when a GlobalBO is also
 * given. Others serialise a business object into a RequestBody with createRequest. No method
 * subscribes or caches, so each returned Observable is left for the caller to run.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom;

import com.cloud.partner.campus.bo.AddRoomBO;
import com.cloud.partner.campus.bo.ChangeKtvMemberStateBO;
import com.cloud.partner.campus.bo.CreateTokenBO;
import com.cloud.partner.campus.bo.FollowBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.RoomOperBO;
import com.cloud.partner.campus.bo.SongOperationBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ChooseSongListDTO;
import com.cloud.partner.campus.dto.GiftRankDTO;
import com.cloud.partner.campus.dto.QueryRoomDTO;
import com.cloud.partner.campus.dto.RoomMemerListDTO;
import com.cloud.partner.campus.dto.RtcTokenDTO;
import com.cloud.partner.campus.dto.ShareDTO;
import com.cloud.partner.campus.dto.SongChooseDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class KtvRoomModel extends MvpModel implements KtvRoomContact.Model {

    @Override
    public Observable<BaseDTO<QueryRoomDTO>> getRoomInfo(String id) {
        // The room id is sent under the key "uuid".
        Map<String, String> map = new HashMap<>();
        map.put("uuid", id);
        return getHttpService().queryRoom(map);
    }

    @Override
    public Observable<BaseDTO> heartbeat() {
        return getHttpService().heartbeat();
    }

    @Override
    public Observable<BaseDTO> follow(String roomId) {
        // Whatever its name, the argument is sent as room_owner_id, matching the interface's
        // ownerId parameter. voidFollow builds the same body and sends it to the cancel endpoint.
        RequestBody requestBody = createRequest(FollowBO.builder()
                .room_owner_id(roomId)
                .build());
        return getHttpService().follow(requestBody);
    }

    @Override
    public Observable<BaseDTO> voidFollow(String roomId) {
        RequestBody requestBody = createRequest(FollowBO.builder()
                .room_owner_id(roomId)
                .build());
        return getHttpService().cancelFollow(requestBody);
    }

    @Override
    public Observable<BaseDTO<List<GiftRankDTO>>> gitfRank(String roomId) {

        // Only room_id is set on the SongOperationBO before bean2Map turns it into the parameter
        // map.
        return getHttpService().giftRank(bean2Map(SongOperationBO.builder().room_id(roomId).build()));
    }

    @Override
    public Observable<BaseDTO<ChooseSongListDTO>> chooseSongList(SongOperationBO songAddBO, GlobalBO globalBO) {

        // Both beans are flattened with bean2Map and merged into a single map, so fields from both
        // objects travel in one request.
        Map<String, String> map = mergeMap(bean2Map(songAddBO), bean2Map(globalBO));

       return getHttpService().chooseSongList(map);
    }

    @Override
    public Observable<BaseDTO> setRoomPirvate(RoomOperBO roomOperBO) {
        return getHttpService().setRoomPrivate(createRequest(roomOperBO));
    }

    @Override
    public Observable<BaseDTO> delectRoom(RoomOperBO roomOperBO) {
        return getHttpService().setRoomPrivate(createRequest(roomOperBO));
    }

    @Override
    public Observable<BaseDTO> addRoom(AddRoomBO addRoomBO) {
        return getHttpService().addRoom(createRequest(addRoomBO));
    }

    @Override
    public Observable<BaseDTO<RoomMemerListDTO>> roomberList(AddRoomBO roomBO, GlobalBO globalBO) {

        Map<String, String> map1 = bean2Map(roomBO);
        Map<String, String> map2 = bean2Map(globalBO);
        Map<String, String> map3 = mergeMap(map1,map2);
        return getHttpService().memberList(map3);
    }

    @Override
    public Observable<BaseDTO> exitRoom(AddRoomBO roomBO) {
        return getHttpService().exitRoom(createRequest(roomBO));
    }

    /**
     * This method is not declared in KtvRoomContact.Model, so callers can reach it only through
     * the concrete KtvRoomModel type.
     */
    public Observable<BaseDTO<SongChooseDTO>> removeSong(SongOperationBO songAddBO) {
        return getHttpService().songCancleChoose(createRequest(songAddBO));
    }

    @Override
    public Observable<BaseDTO<RtcTokenDTO>> rtcToken(CreateTokenBO createTokenBO) {
        // The CreateTokenBO is serialised as the request body, and the typed reply carries an
        // RtcTokenDTO payload.
        RequestBody requestBody = createRequest(createTokenBO);
        return getHttpService().rtcToken(requestBody);
    }

    @Override
    public Observable<BaseDTO> changeMember(ChangeKtvMemberStateBO changeKtvMemberStateBO) {
        RequestBody requestBody = createRequest(changeKtvMemberStateBO);
        return getHttpService().changeMember(requestBody);
    }

    @Override
    public Observable<BaseDTO<ShareDTO>> getShareDTO() {
        return getHttpService().inviteFriends();
    }
}
