/*
 * Defines the MVP contract for the KTV room screen. The presenter exposes the operations the view
 * triggers: Hyphenate chat room membership, muting and announcements, a real-time audio channel
 * and microphone, song playback, and room management. The model declares the server requests, each
 * returned as an Observable wrapping a BaseDTO. The view declares the callbacks that push state
 * back into the UI.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.cloud.partner.campus.bo.AddRoomBO;
import com.cloud.partner.campus.bo.ChangeKtvMemberStateBO;
import com.cloud.partner.campus.bo.ChatRoomMessageBO;
import com.cloud.partner.campus.bo.CreateTokenBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.RoomOperBO;
import com.cloud.partner.campus.bo.SongOperationBO;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ChooseSongListDTO;
import com.cloud.partner.campus.dto.GiftRankDTO;
import com.cloud.partner.campus.dto.QueryRoomDTO;
import com.cloud.partner.campus.dto.RoomMemerListDTO;
import com.cloud.partner.campus.dto.RtcTokenDTO;
import com.cloud.partner.campus.dto.ShareDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMGroup;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public interface KtvRoomContact {

    interface Presenter extends IBasePresenter {

        /**
         * The method returns nothing, so its only way to report an outcome is the given Boolean
         * emitter, which lets a caller build an Observable around the join.
         */
        void joinChatRoom(String roomId, ObservableEmitter<Boolean> observableEmitter);

        void initRtcChangelPublishHelper();

        void setChannelProfile();

        void initializeEngine();

        void setMicrophoneEnable(boolean value);

        /**
         * The channel is joined with a string id together with the owner's numeric uid, unlike the
         * string-only ids used for chat rooms.
         */
        void joinChannel(String channelId, int ownerUid);

        void plya(String songUrl,String songUgly);

        void pausePlay();

        void continuePlay();

        /**
         * getPlayPositon returns a long while setPlayPositon takes an int, so any position passed
         * back in must fit in an int.
         */
        long getPlayPositon();

        void setUserIdentity(int identity);

        void sendMicrophoneMessage();

        void leaveChannel();

        void bindPlayView();

        void setOriginal(boolean isOpen);

        void setPlayPositon(int position);

        void initMediaPlayerKit(Activity context);

        void leaveChatRoom(String chatRoomId);

        void queryRoomInfo(String roomId);

        void destroyChatRoom(String roomid);

        void setMicrophoneVolume(int volume);

        void gitfRank();

        void invitationSing(ChatRoomMessageBO chatRoomMessageBO);

        void voidFollow(String ownerId);

        void follow();

        void exitRoom();

        void getShareUrl();

        void chooseSongList();

        void setOpen();

        void setPrivate();

        void delectRoom();

        void nextSing();

        void closeRoom();

        int getChooseSongListDTOSize();

        void setRoomProperties(ToRoomBO toRoomBO);

        String getHostIcon();

        String getHostName();

        void roomberList();

        /**
         * Muting takes the room id, a list of member ids and a duration as a long. Unmuting takes
         * the same room and list but no duration.
         */
        void muteChatRoomMembers(String roomId, List<String> memberId, long muteDuration);

        void unMuteChatRoomMembers(String roomId, List<String> memberId);

        void removeChatRoomMembers(String roomId);

        String getPlayTime();

        /**
         * Both whole-room mute calls report back asynchronously through a Hyphenate
         * EMValueCallBack typed to EMGroup, not through a return value.
         */
        void muteAllMembers(String roomId, EMValueCallBack<EMGroup> emValueCallBack);

        void setPlayVolume(int volume);

        void queryRoomMembers();

        void fetchChatRoomAnnouncement();

        void unmuteAllMembers(String roomId, EMValueCallBack<EMGroup> emValueCallBack);

        void toEditPublicBarActivity(Context context);

        void requestMicrophone(ChatRoomMessageBO chatRoomMessageBO);

        void noticeAllUpdate();

        void sendMessage(String toString);

        void sendGift(String id);

        String getHostUserId();
    }

    /**
     * Every request returns an Observable of BaseDTO. It is given a payload type where a response
     * body is read and left raw otherwise.
     */
    interface Model extends IBaseModel {

        Observable<BaseDTO<QueryRoomDTO>> getRoomInfo(String roomId);

        Observable<BaseDTO> heartbeat();

        Observable<BaseDTO> follow(String ownerId);

        Observable<BaseDTO> voidFollow(String ownerId);

        Observable<BaseDTO<List<GiftRankDTO>>> gitfRank(String roomId);

        /**
         * The song list and member list calls take a GlobalBO beside the request object, and
         * KtvRoomModel merges the two into one parameter map.
         */
        Observable<BaseDTO<ChooseSongListDTO>> chooseSongList(SongOperationBO songAddBO, GlobalBO globalBO);

        Observable<BaseDTO> setRoomPirvate(RoomOperBO roomOperBO);

        Observable<BaseDTO> delectRoom(RoomOperBO roomOperBO);

        Observable<BaseDTO> addRoom(AddRoomBO roomBO);

        Observable<BaseDTO<RoomMemerListDTO>> roomberList(AddRoomBO roomBO, GlobalBO globalBO);

        Observable<BaseDTO> exitRoom(AddRoomBO roomBO);

        Observable<BaseDTO<RtcTokenDTO>> rtcToken(CreateTokenBO createTokenBO);

        Observable<BaseDTO> changeMember(ChangeKtvMemberStateBO changeKtvMemberStateBO);

        Observable<BaseDTO<ShareDTO>> getShareDTO();

    }

    /**
     * Callbacks that update the screen. getFragment is the only member that returns something: a
     * FrameLayout supplied by the view.
     */
    interface View extends IBaseView {

        FrameLayout getFragment();

        void setHostUi(String icon);

        void setRoomMember(List<RoomMemerListDTO.RowsBean> rows);


        void showMicrophoneRequestView();

        void hiddenMicrophoneRequestView();

        void noticeAllUpdate();

        void addMessage(ChatRoomMessageBO chatRoomMessageBO);

        void onMemberExited(String member);

        void setInitView(ToRoomBO toRoomBO);

        void setGankList(List<GiftRankDTO> gankList);

        void setUrl(ShareDTO shareDTO);

        void setPlayProgress(int progress);

        void hiddenPlayView();

        void followSucess();

        void voidFollowSucess();

        void setNotRomeownersView(boolean isCurrentHost);

        void updateChatRoomAnnouncement(String s);

        void shoPlayView();

        void removeHostUi(String hostIcon);

        /**
         * It takes five positional arguments, two booleans and then three ints. Neighbours of the
         * same type are easy to swap by mistake, so match the order against the implementation.
         */
        void setAgainOpenRoomView(boolean b1, boolean b2, int volumeprogress, int microphoneProgress, int lijie);

        void setChooseSongList(List<ChooseSongListDTO.RowsBean> rows);

        void setMicrophoneSucess(String hostName, String hostIcon, String userId);

        void hiddenPlayLayout();

        void initData();
    }
}
