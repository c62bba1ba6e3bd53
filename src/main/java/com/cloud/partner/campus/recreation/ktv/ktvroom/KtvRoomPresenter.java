/*
 * Runs a live room session: it loads room details, then joins the backend room, a Hyphenate chat
 * room and an Agora RTC channel in one chained start-up, and clearRoom tears all of them down in
 * reverse. The owner of a type "1" room also gets an Agora media player whose audio and video are
 * published into the channel, and plays through a song queue fetched from the server; other
 * members only render the remote video. Members coordinate through custom chat-room messages with
 * event strings "1" to "8", which the methods here send and onMessageReceived dispatches. SDK
 * callbacks are moved to the main thread with RxJava before they touch the view. toRoomBO, the
 * member cache and the song queue must be filled by queryRoomInfo or setRoomProperties,
 * roomberList and chooseSongList before the methods that read them run, and a Handler heartbeat
 * keeps firing until clearRoom removes it.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.AddRoomBO;
import com.cloud.partner.campus.bo.ChangeKtvMemberStateBO;
import com.cloud.partner.campus.bo.ChatRoomMessageBO;
import com.cloud.partner.campus.bo.CreateTokenBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.RoomOperBO;
import com.cloud.partner.campus.bo.SongOperationBO;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.chat.ChatMessageListenerManager;
import com.cloud.partner.campus.chat.MyChatListener;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ChooseSongListDTO;
import com.cloud.partner.campus.dto.QueryRoomDTO;
import com.cloud.partner.campus.dto.RoomMemerListDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.exception.ExitException;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.util.CachePesenter;
import com.cloud.partner.campus.util.KtvHelperUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import io.agora.RtcChannelPublishHelper;
import io.agora.mediaplayer.AgoraMediaPlayerKit;
import io.agora.mediaplayer.Constants;
import io.agora.mediaplayer.MediaPlayerObserver;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.models.UserInfo;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements MyChatListener so that, once addMessageList registers this instance with
 * ChatMessageListenerManager under its class name, incoming chat messages reach onMessageReceived;
 * clearRoom unregisters it with the same key.
 */
public class KtvRoomPresenter extends BasePresenterImpl<KtvRoomContact.View, KtvRoomModel>
        implements KtvRoomContact.Presenter, MyChatListener {

    /**
     * Local song queue from chooseSongList, kept in reversed server order. nextSing and the player
     * failure handler treat its head as the song that is playing or comes next, and nextSing
     * removes entries from it as songs finish.
     */
    private List<ChooseSongListDTO.RowsBean> chooseSongListDTO;
    /**
     * Member list cached by roomberList, with the owner moved to the front by compMember. isHost,
     * requestMicrophone, upToRoomSetting and the event "6" handler iterate it, so roomberList must
     * have completed before those run.
     */
    private List<RoomMemerListDTO.RowsBean> mRowsBean;
    /**
     * Created only for the owner of a type "1" room (see initMediaPlayerKit). It stays null for
     * everyone else and is set back to null by clearRoom, which is why most player calls check it
     * first.
     */
    private AgoraMediaPlayerKit agoraMediaPlayerKit;
    private RtcEngine mRtcEngine;
    /**
     * Subscription of the setRoomProperties start-up chain, captured in onSubscribe so clearRoom
     * can cancel start-up steps that have not run yet.
     */
    private Disposable initDisposable;
    /**
     * Subscription of the three-second fallback timer started in plya. The open-completed handler
     * and the failure handler dispose it so that the fallback does not repeat the play and publish
     * steps.
     */
    private Disposable disposable;
    /**
     * Current room details, set by queryRoomInfo or setRoomProperties. Nearly every method
     * dereferences it, so one of those must run first.
     */
    private ToRoomBO toRoomBO = null;
    /**
     * Publishes the media player's audio and video into the RTC channel; it is obtained only for
     * the owner of a type "1" room.
     */
    private RtcChannelPublishHelper rtcChannelPublishHelper = null;
    /**
     * The owner's render surface for the media player. It is kept so that clearRoom can hide it
     * and upToRoomSetting can attach it to a new container.
     */
    private SurfaceView mLocalView;
    /**
     * RTC token fetched during setRoomProperties and passed to joinChannel.
     */
    private String token;
    /**
     * Numeric user id from SpManager, used both to request the token and as the channel uid, so
     * the two always match.
     */
    private int uid;
    private boolean isFollow;
    /**
     * Last requested player volume. It starts at 40, the same value initMediaPlayerKit applies,
     * and the open-completed handler reapplies it to every newly opened song.
     */
    private int volume = 40;
    /**
     * Last microphone volume set through setMicrophoneVolume; the default 40 matches
     * initializeEngine, and upToRoomSetting hands it back to the view.
     */
    private int adjustRecordingSignalVolume = 40;
    /**
     * When true, onViewDetached runs the base class detach; setNeedClear(false) keeps the
     * presenter alive and only drops the view reference.
     */
    private boolean isOnDesClear = true;
    /**
     * Whether the original track rather than the accompaniment is selected. It is stored so
     * setOriginal can reapply the same choice to each newly opened song.
     */
    private boolean isOriginal = true;
    /**
     * Only recorded by setMicrophoneEnable and handed back to the view by upToRoomSetting.
     */
    private boolean microphone = true;
    /**
     * Holds the uid of the remote user whose video setupRemoteVideo bound, not a room id;
     * upToRoomSetting rebinds the video to this uid.
     */
    private int roomId;
    /**
     * Uuid of the song that plya last opened. nextSing compares it with a single remaining queue
     * entry to decide whether that entry has already played.
     */
    private String currentMediaUUID;
    /**
     * Set by the first setupRemoteVideo call so that later remote-state callbacks only refresh the
     * view. upToRoomSetting clears it to force a fresh binding.
     */
    private boolean isSetUpRemoteVideo;
    /**
     * Heartbeat period: 60 * 3 * 1000 = 180000 ms, that is three minutes.
     */
    private static final int TIME = 60 * 3 * 1000;
    private  Handler mHander;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the heartbeat
     * runnable runs on that thread.
     */
    public KtvRoomPresenter() {
        mHander=new Handler();
    }

    /**
     * RTC engine callbacks. Only remote video state changes and audio route changes act; the other
     * overrides only log, call super or are empty.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Log.d("mRtcEventHandler", "onFirstRemoteVideoDecoded");
        }

        @Override
        public void onMediaEngineLoadSuccess() {
            super.onMediaEngineLoadSuccess();
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            Log.d("mRtcEventHandler", "onRemoteVideoStateChanged");
            // 1：远端视频开始，2：远端视频正在解码
            if (state == 1 || state == 2) {
                // Posting to the video container runs setupRemoteVideo on the container's UI
                // thread, so its view changes do not happen on the callback thread.
                getView().getFragment().post(() -> setupRemoteVideo(uid));
            }
        }

        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {
            super.onChannelMediaRelayStateChanged(state, code);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.d("mRtcEventHandler", "onJoinChannelSuccess");
        }


        @Override
        public void onUserOffline(int uid, int reason) {
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {

        }

        @Override
        public void onUserInfoUpdated(int uid, UserInfo userInfo) {

        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            // -1 为默认路由，此时切回扬声器
            Log.d("onAudioRouteChanged", "routing:" + routing);
            if (routing == -1) {
                mRtcEngine.setEnableSpeakerphone(true);
            }
        }
    };

    /**
     * When the chat connection drops with code 207, logs in again with the credentials stored in
     * SpManager, reloads local groups and conversations, and rejoins this room's chat room.
     */
    EMConnectionListener myEMConnectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(int i) {
            // Only code 207 triggers the re-login; every other disconnect code is ignored here.
            if (i == 207) {
                EMClient.getInstance()
                        .login(SpManager.getInstance().getHxName(), SpManager.getInstance().getHxPs(), new
                                EMCallBack() {
                                    // The rejoin passes a null emitter to joinChatRoom, so its
                                    // success or failure is not reported to anything; it depends
                                    // on toRoomBO still being set.
                                    @Override
                                    public void onSuccess() {
                                        /**
                                         * 重新加载本地群组列表
                                         * */
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        /**
                                         * 重新加载本地会话列表
                                         * */
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        /**
                                         * 重新加入聊天室
                                         * */
                                        joinChatRoom(toRoomBO.getRoomId(), null);
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {

                                    }

                                    // Login errors are not acted on here.
                                    @Override
                                    public void onError(int code, String message) {

                                    }
                                });
            }
        }
    };

    /**
     * Chat-room events from the chat SDK. Each handler that touches the view first routes through
     * an Observable observed on the main thread.
     */
    EMChatRoomChangeListener emChatRoomChangeListener = new EMChatRoomChangeListener() {
        @Override
        public void onChatRoomDestroyed(String roomId, String roomName) {
            //当前群被删除

            Observable.just(mModel.getString(R.string.text_chatRoomDestroyed))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    //如果被删除那么这个录音室也应该被删除
                    .doOnNext(new Consumer<String>() {
                        @Override
                        public void accept(String baseDTO) throws Exception {
                            // The EventBus key depends on whether the room type is "1" or anything
                            // else, and the uuid lets subscribers find the room; setPrivate and
                            // delectRoom post the same event.
                            EventBus.getDefault()
                                    .post(EvenBusBO.builder()
                                            .key(toRoomBO.getType().equals("1") ? "remove_or_settings_private_ktv" :
                                                    "remove_or_settings_private_vioce")
                                            .t(toRoomBO.getUuid())
                                            .build());
                        }
                    })
                    .doOnNext(s -> {
                        //弹出提示
                        getView().showToast(s);
                    }).doOnNext(s -> {
                //清除页面
                clearRoom();
            }).subscribe(new EmptyObserver());
        }

        @Override
        public void onMemberJoined(String roomId, String participant) {
            //成员加入
            Log.d("onMemberJoined", "有成员进来");

            // The empty string only carries the call to roomberList onto the main thread.
            Observable.just("")
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(s -> {
                        roomberList();
                    }).subscribe(new EmptyObserver());

        }

        // Only forwards the participant to the view; unlike a join, this does not reload the
        // cached member list.
        @Override
        public void onMemberExited(String roomId, String roomName, String participant) {
            //成员退出
            Observable.just(participant).observeOn(AndroidSchedulers.mainThread()).doOnNext(aLong -> {
                getView().onMemberExited(participant);
            }).subscribe(new EmptyObserver());
        }

        @Override
        public void onRemovedFromChatRoom(int reason, String roomId, String roomName, String
                participant) {
            //群成员被踢出
            Log.d("onRemovedFromChatRoom", "有成员被踢：" + participant);
            // A case-insensitive match against the user's own chat name decides between leaving
            // the room with a toast and merely refreshing the member list.
            if (participant.equalsIgnoreCase(SpManager.getInstance().getHxName())) {
                Observable.just(mModel.getString(R.string.text_remove_message))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(s -> {
                            //被踢出以后弹出提示
                            getView().showToast(s);
                        }).doOnNext(s -> {
                    //退出栈
                    clearRoom();
                }).subscribe(new EmptyObserver());
            } else {
                // Another member was removed, so the member list is reloaded to drop them.
                roomberList();
            }

        }

        @Override
        public void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime) {

        }

        @Override
        public void onMuteListRemoved(String chatRoomId, List<String> mutes) {

        }

        @Override
        public void onWhiteListAdded(String chatRoomId, List<String> whitelist) {

        }

        @Override
        public void onWhiteListRemoved(String chatRoomId, List<String> whitelist) {

        }

        @Override
        public void onAllMemberMuteStateChanged(String chatRoomId, boolean isMuted) {

        }

        @Override
        public void onAdminAdded(String chatRoomId, String admin) {

        }

        @Override
        public void onAdminRemoved(String chatRoomId, String admin) {

        }

        @Override
        public void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {

        }

        @Override
        public void onAnnouncementChanged(String chatRoomId, String announcement) {
            // The new announcement text goes to the view on the main thread.
            Observable.just(announcement).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(s -> getView().updateChatRoomAnnouncement(s))
                    .subscribe(new EmptyObserver());
        }
    };

    /**
     * Player callbacks. Only the owner of a type "1" room has a player, and the state handlers use
     * chained timers to stagger the play, publish and video steps.
     */
    MediaPlayerObserver mediaPlayerObserver = new MediaPlayerObserver() {

        @Override
        public void onPlayerStateChanged(Constants.MediaPlayerState state, Constants
                .MediaPlayerError mediaPlayerError) {
            // Open completed: at 300 ms the player starts, at 600 ms the player's video and audio
            // are published and the track and volume are reapplied, and at about 1100 ms video is
            // enabled and the play view shown. Finally plya's three-second fallback is disposed so
            // it does not repeat these steps.
            if (state == Constants.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED) {
                Log.d("ktvRoom资源准备完成", "资源准备完成，开始进入判断");
                // Only the owner drives playback; on other devices an open completion does nothing
                // here.
                if (TextUtils.equals(SpManager.getInstance().getCustomerID(),
                        toRoomBO.getCustomer_id())) {
                    Observable.timer(300, TimeUnit.MILLISECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(aLong -> {
                                Log.d("ktvRoom资源准备完成", "资源准备完成，开始播放");
                                agoraMediaPlayerKit.play();
                            })
                            .flatMap(aLong -> Observable.timer(300, TimeUnit.MILLISECONDS)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(aLong1 -> {
                                        Log.d("ktvRoom资源准备完成", "资源准备完成，开始" +
                                                "publishs视频及音频");
                                        rtcChannelPublishHelper.publishVideo();
                                        rtcChannelPublishHelper.publishAudio();
                                        // Reapplying isOriginal and volume carries the user's
                                        // track choice and volume over to each new song.
                                        setOriginal(isOriginal);
                                        setPlayVolume(volume);
                                    }))
                            .flatMap(aLong -> Observable.timer(500, TimeUnit
                                    .MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread()))
                            .subscribe(aLong -> {
                                Log.d("ktvRoom资源准备完成", "资源准备完成，开启视频模块");
                                mRtcEngine.enableVideo();
                                getView().shoPlayView();
                                // When open completes within three seconds, the fallback
                                // subscription from plya is still pending at this point, and
                                // disposing it prevents a second play and publish pass.
                                if (!disposable.isDisposed()) {
                                    Log.d("ktvRoom资源准备完成", "关闭延迟等待");
                                    disposable.dispose();
                                }
                            });
                }
            } else if (state == Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_COMPLETED) {
                Log.d("plya", "媒体播放完成：" + state);
                // Playback finished: 200 ms later the owner advances the queue through nextSing,
                // which also removes the finished head on the server; with an empty queue the
                // owner broadcasts event "7" and hides the player.
                Observable.timer(200, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            if (TextUtils.equals(toRoomBO.getCustomer_id(), SpManager.getInstance()
                                    .getCustomerID())) {
                                if (!chooseSongListDTO.isEmpty()) {
                                    nextSing();
                                } else {
                                    /**发送一条通知，没有需要播放的歌曲了**/
                                    noticeNotMoreSong();
                                    //播放结束以后隐藏播放view
                                    getView().hiddenPlayView();
                                }
                            }
                        });
            } else if (state == Constants.MediaPlayerState.PLAYER_STATE_FAILED) {
                Log.d("plya", "媒体播放失败：" + state);
                // Failure: after 500 ms a toast names the queue head, and one second later the
                // owner skips to the next song; with an empty queue the owner cancels plya's
                // fallback timer, broadcasts event "7" and hides the player.
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(aLong -> {
                            getView().showToast("《" + chooseSongListDTO.get(0)
                                    .getSong_name() + "》 播放失败,将为你播放下一首");
                        })
                        .flatMap(aLong -> Observable.timer(1000, TimeUnit.MILLISECONDS)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread()))
                        .subscribe(aLong -> {
                            if (TextUtils.equals(toRoomBO.getCustomer_id(), SpManager.getInstance()
                                    .getCustomerID())) {
                                if (!chooseSongListDTO.isEmpty() && chooseSongListDTO.size() > 0) {
                                    nextSing();
                                } else {
                                    if (!disposable.isDisposed()) {
                                        disposable.dispose();
                                    }
                                    /**发送一条通知，没有需要播放的歌曲了**/
                                    noticeNotMoreSong();
                                    //播放结束以后隐藏播放view
                                    getView().hiddenPlayView();
                                }
                            }
                        });
            }
        }

        @Override
        public void onPositionChanged(long position) {
            //设置当前播放进度
            BigDecimal bigPosition = new BigDecimal(String.valueOf(position));
            // Converts the position to a whole percent: position divided by duration, rounded
            // half-up to two decimals, times 100. For example 45000 over 180000 gives 0.25, which
            // becomes 25.
            BigDecimal bigDuration = new BigDecimal(String.valueOf(agoraMediaPlayerKit.getDuration
                    ()));
            BigDecimal bigMax = new BigDecimal(String.valueOf(100));
            BigDecimal newBig = bigPosition.divide(bigDuration, 2, BigDecimal.ROUND_HALF_UP);
            int newPosition = newBig.multiply(bigMax).intValue();
            // The player can keep reporting after the view is detached, so the progress update is
            // skipped when no view is attached.
            if (getView() != null) {
                getView().setPlayProgress(newPosition);
            }

        }

        @Override
        public void onPlayerEvent(Constants.MediaPlayerEvent mediaPlayerEvent) {

        }

        @Override
        public void onMetaData(Constants.MediaPlayerMetadataType mediaPlayerMetadataType,
                               byte[] bytes) {

        }
    };

    @Override
    protected KtvRoomModel createModel() {
        // The model provides every server request used here.
        return new KtvRoomModel();
    }

    @Override
    public void queryRoomInfo(String uuid) {
        // Two checks run in order: a response code other than 200, then a room status other than
        // 1; either throws DataException with the server text. The error handlers show that text
        // as a toast and then call setInitView(null) so the view can reload its starting page.
        mModel.getRoomInfo(uuid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(queryRoomDTOBaseDTO -> {
                    if (queryRoomDTOBaseDTO.getCode() != 200) {
                        throw new DataException(queryRoomDTOBaseDTO.getMessage());
                    }
                }).doOnNext(queryRoomDTOBaseDTO -> {
            if (queryRoomDTOBaseDTO.getData().getStatus() != 1) {
                throw new DataException(queryRoomDTOBaseDTO.getData().getStatus_text());
            }
        }).map(new Function<BaseDTO<QueryRoomDTO>, ToRoomBO>() {
            @Override
            public ToRoomBO apply(BaseDTO<QueryRoomDTO> queryRoomDTOBaseDTO) throws Exception {
                QueryRoomDTO rowsBean = queryRoomDTOBaseDTO.getData();
                // Storing the result in the toRoomBO field is a side effect of the map. The type
                // becomes a string because the rest of the class compares it with "1", and isOpen
                // is true only for visible_type "1".
                toRoomBO = ToRoomBO.builder()
                        .customer_id(rowsBean.getCustomer_id())
                        .name(rowsBean.getName())
                        .start_time(rowsBean.getStart_time())
                        .ownerName(rowsBean.getOwner_username())
                        .isFollow(rowsBean.getIs_follow() == 1)
                        .customer_img(rowsBean.getOwner_avatar())
                        .type("" + rowsBean.getType())
                        .roomId(rowsBean.getChat_id())
                        .uuid(rowsBean.getUuid())
                        .isOpen("1".equals(rowsBean.getVisible_type()))
                        .build();
                return toRoomBO;
            }
        }).doOnNext(toRoomBO -> getView().setInitView(toRoomBO))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                //发生错误以后重新加载初始页面
                .doOnError(throwable -> getView().setInitView(null))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void setRoomProperties(ToRoomBO toRoomBO) {
        // These fields are set synchronously before the chain starts, so owner and type checks
        // inside it and in other methods see the new room.
        this.toRoomBO = toRoomBO;
        // roomIsPrivate starts as the inverse of isOpen.
        this.roomIsPrivate = !toRoomBO.isOpen();
        isFollow = toRoomBO.isFollow();
        //刷新心跳
        startHeartbeat();
        // Start-up chain, where each step depends on the previous one: the owner flag goes to the
        // view, the play layout is hidden for rooms of a type other than "1", the backend room is
        // joined, then the chat room, listeners are registered, the RTC token is fetched, and the
        // engine and player are built, wired together and joined to the channel.
        Observable.just(toRoomBO).map(toRoomBO1 -> TextUtils.equals(toRoomBO1.getCustomer_id(),
                SpManager.getInstance().getCustomerID()))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aBoolean -> {
                    // true when the current user owns the room.
                    getView().setNotRomeownersView(aBoolean);
                })       //不是K歌房时隐藏播放布局
                .doOnNext(aBoolean -> {
                    if (!TextUtils.equals(toRoomBO.getType(), "1")) {
                        getView().hiddenPlayLayout();
                    }
                })
                .map(aBoolean -> AddRoomBO.builder().room_id(toRoomBO.getUuid()).build())
                .flatMap(aBoolean -> mModel.addRoom(aBoolean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())).map(baseDTO -> {
            // A rejected backend join throws ExitException; onError below answers it with a toast
            // and finishes the activity, while other failures leave the activity open.
            if (baseDTO.getCode() != 200) {
                throw new ExitException(baseDTO.getMessage());
            }
            // Always true at this point, because the other codes have already thrown.
            return baseDTO.getCode() == 200;
        }).flatMap(aBoolean -> Observable.<Boolean>create(emitter -> joinChatRoom(toRoomBO.getRoomId(),
                        emitter)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //注册消息监听
                .doOnNext(aBoolean -> {
                    // Listeners are registered only after joinChatRoom emits true, so a failed
                    // chat-room join leaves none registered.
                    addMessageList();
                }).map(aBoolean -> SpManager.getInstance().getUid())
                .doOnNext(integer -> {
                    // Saved for joinChannel so the channel uid equals the uid the token is
                    // requested for.
                    uid = integer;
                })
                .map(uid -> CreateTokenBO.builder()
                        .channel_name(toRoomBO.getRoomId())
                        .uid(String.valueOf(uid))
                        .build())
                .flatMap(createTokenBO -> mModel.rtcToken(createTokenBO)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(rtcTokenDTOBaseDTO -> {
                            // A token response other than 200 becomes DataException, which the
                            // doOnError below shows as a toast.
                            if (rtcTokenDTOBaseDTO.getCode() != 200) {
                                throw new DataException(rtcTokenDTOBaseDTO.getMessage());
                            }
                        })
                        .doOnNext(rtcTokenDTOBaseDTO -> {
                            token = rtcTokenDTOBaseDTO.getData().getToken();
                        })
                        .map(rtcTokenDTOBaseDTO -> true))
                .doOnNext(aBoolean -> {
                    // From here the order matters: the engine must exist before the profile, role,
                    // view binding and channel join; the player must exist before bindPlayView
                    // gives it a surface and before bindPlayAndEngine attaches it; the publish
                    // helper must exist before that attach.
                    initializeEngine();
                })
                .doOnNext(aBoolean -> {
                    initMediaPlayerKit(getView().getAct());
                })
                .doOnNext(aBoolean -> {
                    // The next step passes role 1 for the room owner and role 2 for every other
                    // user.
                    setChannelProfile();
                })
                .doOnNext(aBoolean -> setUserIdentity(toRoomBO.getCustomer_id()
                        .equals(SpManager.getInstance().getCustomerID()) ? 1 : 2))
                .doOnNext(aBoolean -> bindPlayView())
                .doOnNext(aBoolean -> {
                    initRtcChangelPublishHelper();
                })
                .doOnNext(aBoolean -> bindPlayAndEngine())
                .doOnNext(aBoolean -> joinChannel(toRoomBO.getRoomId(), uid))
                .doOnNext(aBoolean -> getView().initData())
                .doOnNext(aBoolean -> {
                    // The announcement is fetched last, after the view's initData.
                    fetchChatRoomAnnouncement();
                })
                .doOnError(throwable -> {
                    // Only DataException and UnknownHostException get a toast here; ExitException
                    // is handled in onError, and other errors are only printed.
                    if (throwable instanceof DataException) {
                        getView().showToast(throwable.getMessage());
                    } else if (throwable instanceof UnknownHostException) {
                        getView().showToast(mModel.getString(R.string.text_network_error));
                    }
                })
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in initDisposable so that clearRoom can cancel the chain.
                        initDisposable = d;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Only ExitException closes the room screen.
                        if (e instanceof ExitException) {
                            getView().showToast(e.getMessage());
                            getView().getAct().finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void startHeartbeat() {
        // The first heartbeat fires after 10 ms; after that, the runnable reschedules itself every
        // TIME ms until clearRoom removes it.
        mHander.postDelayed(runnable, 10);
    }
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With no model the request is skipped, but the run is still rescheduled.
            if (mModel != null) {
                mModel.heartbeat()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new EmptyObserver());
            }
            mHander.postDelayed(runnable, TIME);
        }
    };

    @Override
    public void follow() {
        // Toggle: when the owner is already followed, this unfollows through voidFollow instead.
        String room_owner_id = toRoomBO.getCustomer_id();
        if (isFollow) {
            voidFollow(room_owner_id);
            return;
        }
        mModel.follow(room_owner_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(stringBaseDTO -> {
                    // A code other than 200 is turned into a TimeoutException only to route the
                    // server message to the doOnError toast; the request methods below use the
                    // same pattern.
                    if (stringBaseDTO.getCode() != 200) {
                        throw new TimeoutException(stringBaseDTO.getMessage());
                    }
                })
                .doOnNext(baseDTO -> {
                    getView().showToast(baseDTO.getMessage());
                })
                .doOnNext(stringBaseDTO -> {
                    // The local flag flips only after success, so the next follow call chooses the
                    // opposite action.
                    isFollow = true;
                }).doOnNext(stringBaseDTO -> {
            getView().followSucess();
        })
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void voidFollow(String room_owner_id) {
        mModel.voidFollow(room_owner_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(stringBaseDTO -> {
                    if (stringBaseDTO.getCode() != 200) {
                        throw new TimeoutException(stringBaseDTO.getMessage());
                    }
                })
                .doOnNext(stringBaseDTO -> {
                    // Cleared only on success, so a failed unfollow keeps follow calling
                    // voidFollow.
                    isFollow = false;
                }).doOnNext(stringBaseDTO -> {
            getView().voidFollowSucess();
        })
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void gitfRank() {
        // Loads the room's gift ranking; it is also reloaded whenever a gift message (event "4")
        // arrives.
        mModel.gitfRank(toRoomBO.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(stringBaseDTO -> {
                    if (stringBaseDTO.getCode() != 200) {
                        throw new TimeoutException(stringBaseDTO.getMessage());
                    }
                }).doOnNext(listBaseDTO -> {
            getView().setGankList(listBaseDTO.getData());
        }).doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void chooseSongList() {
        // Requests at most 100 queued songs for this room.
        mModel.chooseSongList(SongOperationBO.builder()
                        .room_id(toRoomBO.getUuid()).build()
                , GlobalBO.builder().page_size("100").build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(chooseSongListDTOBaseDTO -> {
            if (chooseSongListDTOBaseDTO.getCode() != 200) {
                throw new TimeoutException(chooseSongListDTOBaseDTO.getMessage());
            }
        }).map(chooseSongListDTOBaseDTO -> {
            List<ChooseSongListDTO.RowsBean> rowsBeanList = chooseSongListDTOBaseDTO.getData()
                    .getRows();
            return rowsBeanList;
        })
                .doOnNext(rowsBeans -> {
                    // The reverse happens in place, so the last row of the server page becomes the
                    // queue head; rows A, B, C become the local queue C, B, A.
                    Collections.reverse(rowsBeans);
                })
                .doOnNext(rowsBeans -> chooseSongListDTO = rowsBeans)
                .doOnNext(rowsBeans -> getView().setChooseSongList(rowsBeans))
                .subscribe(new EmptyObserver());
    }

    @Override
    public int getChooseSongListDTOSize() {
        // Returns 0 before the first load.
        return chooseSongListDTO == null ? 0 : chooseSongListDTO.size();
    }

    @Override
    public void roomberList() {
        // Requests only the first page of at most 50 members.
        mModel.roomberList(AddRoomBO.builder()
                        .room_id(toRoomBO.getUuid())
                        .build()
                , GlobalBO.builder()
                        .page_size("50")
                        .page_index("1")
                        .build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(chooseSongListDTOBaseDTO -> {
                    if (chooseSongListDTOBaseDTO.getCode() != 200) {
                        throw new TimeoutException(chooseSongListDTOBaseDTO.getMessage());
                    }
                }).map(new Function<BaseDTO<RoomMemerListDTO>, List<RoomMemerListDTO.RowsBean>
                        >() {
                    @Override
                    public List<RoomMemerListDTO.RowsBean> apply(BaseDTO<RoomMemerListDTO>
                                                                         roomMemerListDTOBaseDTO) throws Exception {
                        // compMember puts the owner first before the list is cached.
                        return compMember(roomMemerListDTOBaseDTO.getData());
                    }
                }).doOnNext(rowsBeanList -> {
            // Cached before the view receives it, so handlers that read mRowsBean see the same
            // list.
            mRowsBean = rowsBeanList;
        })
                .doOnNext(chooseSongListDTOBaseDTO -> getView().setRoomMember
                        (chooseSongListDTOBaseDTO)).subscribe(new EmptyObserver());
    }

    /**
     * Moves the first row whose customer id equals the owner's to index 0 and marks it as speaking
     * with is_say 1, then returns the same, now changed, list. Rows X, Owner, Y become Owner, X,
     * Y. A list without the owner keeps its order, and a null row list is returned as null.
     */
    private List<RoomMemerListDTO.RowsBean> compMember(RoomMemerListDTO roomMemerListDTO) {
        List<RoomMemerListDTO.RowsBean> list = roomMemerListDTO.getRows();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCustomer_id().equals(toRoomBO.getCustomer_id())) {
                    // Removing the row and adding it at index 0 shifts the rows before it down by
                    // one; returning at once avoids continuing the loop over those shifted
                    // indexes.
                    RoomMemerListDTO.RowsBean rowsBean = list.remove(i);
                    rowsBean.setIs_say(1);
                    list.add(0, rowsBean);
                    return list;
                }
            }
            return list;
        } else {
            return list;
        }
    }

    /**
     * True when the current user's row in the cached member list has is_say 1. It is false when
     * the list is not loaded yet or the user is not in it.
     */
    public boolean isHost() {
        if (mRowsBean != null) {
            for (RoomMemerListDTO.RowsBean rowsBean : mRowsBean) {
                if (rowsBean.getCustomer_id().equals(SpManager.getInstance().getCustomerID())) {
                    return rowsBean.getIs_say() == 1 ? true : false;
                }
            }
            return false;
        } else {
            return false;
        }
    }


    @Override
    public void sendMessage(String messageContent) {
        // Event "1" is a chat text. The body params carry the sender name, icon, id and text, and
        // the same message is also added to the local view directly.
        Log.d("sendMessage", "发送一条消息：" + messageContent);
        EMMessage customMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody customBody = new EMCustomMessageBody("1");
        Map<String, String> params = new HashMap<>();
        params.put("key_from_user_name", SpManager.getInstance().getUserName());
        params.put("key_from_user_icon", SpManager.getInstance().getUserIcon());
        params.put("key_from_user_id", SpManager.getInstance().getCustomerID());
        params.put("key_from_message_content", messageContent);
        customBody.setParams(params);
        customMessage.addBody(customBody);
        // The recipient is the chat room id from toRoomBO, not the backend room uuid.
        customMessage.setTo(toRoomBO.getRoomId());
        customMessage.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(customMessage);
        ChatRoomMessageBO chatRoomMessageBO = ChatRoomMessageBO.builder()
                .fromUser(SpManager.getInstance().getUserName())
                .fromUserIcon(SpManager.getInstance().getUserIcon())
                .fromUserId(SpManager.getInstance().getCustomerID())
                .fromXhName(SpManager.getInstance().getHxName())
                .messageContent(messageContent)
                .messageType("1")
                .build();
        getView().addMessage(chatRoomMessageBO);
    }

    @Override
    public void sendGift(String messageContent) {
        // Event "4" is a gift. Receivers reload the gift ranking and then show the message.
        EMMessage customMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody customBody = new EMCustomMessageBody("4");
        Map<String, String> params = new HashMap<>();
        params.put("key_from_user_name", SpManager.getInstance().getUserName());
        params.put("key_from_user_icon", SpManager.getInstance().getUserIcon());
        params.put("key_from_user_id", SpManager.getInstance().getCustomerID());
        params.put("key_from_message_content", messageContent);
        customBody.setParams(params);
        customMessage.addBody(customBody);
        customMessage.setTo(toRoomBO.getRoomId());
        customMessage.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(customMessage);
        ChatRoomMessageBO chatRoomMessageBO = ChatRoomMessageBO.builder()
                .fromUser(SpManager.getInstance().getUserName())
                .fromUserIcon(SpManager.getInstance().getUserIcon())
                .fromUserId(SpManager.getInstance().getCustomerID())
                .fromXhName(SpManager.getInstance().getHxName())
                .messageContent(messageContent)
                .messageType("4")
                .build();
        getView().addMessage(chatRoomMessageBO);
    }

    @Override
    public void sendMicrophoneMessage() {
        // Event "2" is a microphone request with empty content; the local copy carries no content
        // at all.
        EMMessage customMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody customBody = new EMCustomMessageBody("2");
        Map<String, String> params = new HashMap<>();
        params.put("key_from_user_name", SpManager.getInstance().getUserName());
        params.put("key_from_user_icon", SpManager.getInstance().getUserIcon());
        params.put("key_from_user_id", SpManager.getInstance().getCustomerID());
        params.put("key_from_message_content", "");
        customBody.setParams(params);
        customMessage.addBody(customBody);
        customMessage.setTo(toRoomBO.getRoomId());
        customMessage.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(customMessage);
        ChatRoomMessageBO chatRoomMessageBO = ChatRoomMessageBO.builder()
                .fromUser(SpManager.getInstance().getUserName())
                .fromUserIcon(SpManager.getInstance().getUserIcon())
                .fromUserId(SpManager.getInstance().getCustomerID())
                .fromXhName(SpManager.getInstance().getHxName())
                .messageType("2")
                .build();
        getView().addMessage(chatRoomMessageBO);

    }

    @Override
    public void requestMicrophone(ChatRoomMessageBO chatRoomMessageBO) {
        //如果申请者已经在麦上，那么提示后直接返回
        for (RoomMemerListDTO.RowsBean rowsBean : mRowsBean) {
            if (rowsBean.getCustomer_id().equals(chatRoomMessageBO.getFromUserId()) && rowsBean
                    .getIs_say() == 1) {
                getView().showToast(mModel.getString(R.string.text_user_is_host));
                return;
            }
        }
        // On a device that is not the owner's, nothing happens after the speaking check.
        if (TextUtils.equals(toRoomBO.getCustomer_id(), SpManager.getInstance().getCustomerID())) {
            DialogPlus dialog = DialogPlus.newDialog(getView().getAct())
                    .setContentHolder(new ViewHolder(R.layout.layout_dialog_message_view))
                    .setGravity(Gravity.CENTER)
                    .setContentBackgroundResource(R.drawable
                            .xml_shape_settings_pay_dailog_bg)
                    .setOnClickListener((dialog1, view) -> {
                        if (view.getId() == R.id.tv_cancel) {
                            dialog1.dismiss();
                        } else if (view.getId() == R.id.tv_confirm) {
                            dialog1.dismiss();
                            getView().setHostUi(chatRoomMessageBO.getFromUserId());
                            composition(chatRoomMessageBO);

                        }
                    })
                    .setCancelable(false)
                    .create();
            // The content view is looked up after create so its text can be set before show.
            TextView dialogContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
            dialogContent.setText(mModel.getString(R.string.text_request_microphone_confirm));
            dialog.show();
        }
    }

    @Override
    public void setPrivate() {
        // Owner only: visible_type "2" makes the room private. On success roomIsPrivate is set and
        // an EventBus event tells other screens to update or drop the room; setOpen sends "1" and
        // posts no event.
        if (toRoomBO.getCustomer_id().equals(SpManager.getInstance().getCustomerID())) {
            RoomOperBO roomOperBO = RoomOperBO.builder()
                    .uuid(toRoomBO.getUuid())
                    .visible_type("2")
                    .build();
            mModel.setRoomPirvate(roomOperBO)
                    .doOnNext(baseDTO -> {
                        // A code other than 200 goes to the doOnError toast and leaves
                        // roomIsPrivate unchanged.
                        if (baseDTO.getCode() != 200) {
                            throw new TimeoutException(baseDTO.getMessage());
                        }
                    }).doOnNext(baseDTO -> {

            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(baseDTO -> roomIsPrivate = true)
                    .doOnNext(baseDTO -> {
                        EventBus.getDefault()
                                .post(EvenBusBO.builder()
                                        .key(toRoomBO.getType().equals("1") ? "remove_or_settings_private_ktv" :
                                                "remove_or_settings_private_vioce")
                                        .t(toRoomBO.getUuid())
                                        .build());
                    })
                    .doOnNext(baseDTO -> getView().showToast(baseDTO.getMessage()))
                    .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                    .subscribe(new EmptyObserver());

        }
    }

    @Override
    public void setOpen() {
        // Owner only: visible_type "1" reopens the room, and roomIsPrivate becomes false only when
        // the server replies 200.
        if (toRoomBO.getCustomer_id().equals(SpManager.getInstance().getCustomerID())) {
            RoomOperBO roomOperBO = RoomOperBO.builder()
                    .uuid(toRoomBO.getUuid())
                    .visible_type("1")
                    .build();
            mModel.setRoomPirvate(roomOperBO)
                    .doOnNext(baseDTO -> {
                        if (baseDTO.getCode() != 200) {
                            throw new TimeoutException(baseDTO.getMessage());
                        }
                    }).doOnNext(baseDTO -> {

            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(baseDTO -> roomIsPrivate = false)
                    .doOnNext(baseDTO -> getView().showToast(baseDTO.getMessage()))
                    .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                    .subscribe(new EmptyObserver());


        }
    }

    /**
     * Starts as !isOpen in setRoomProperties; it becomes true after setPrivate succeeds and false
     * after setOpen succeeds.
     */
    private boolean roomIsPrivate;

    /**
     * Returns roomIsPrivate unchanged, so true means the room is private.
     */
    public boolean roomIsOpen() {
        return roomIsPrivate;
    }

    @Override
    public void exitRoom() {
        // Without room data nothing was joined, so only the activity is closed.
        if (toRoomBO != null) {
            // is_self "1" leaves as oneself, while removeChatRoomMembers sends "0" with a member
            // id. The request is not awaited, and clearRoom runs immediately after it.
            mModel.exitRoom(AddRoomBO.builder()
                    .room_id(toRoomBO.getUuid())
                    .is_self("1").build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyObserver());
            clearRoom();
        } else {
            getView().getAct().finish();
        }
    }

    /**
     * Teardown in dependency order: stop the start-up chain so no step runs on released objects,
     * unpublish and detach the player from the channel, stop and destroy the player, leave the
     * channel and destroy the engine, and remove the chat listeners. Then it finishes the
     * activity, clears the static cache and stops the heartbeat.
     */
    private void clearRoom() {
        if (initDisposable != null && !initDisposable.isDisposed()) {
            initDisposable.dispose();
        }

        // Publishing is stopped before the player is detached from the engine, and both happen
        // before either object is destroyed below.
        if (rtcChannelPublishHelper != null) {
            rtcChannelPublishHelper.unpublishVideo();
            rtcChannelPublishHelper.unpublishAudio();
            rtcChannelPublishHelper.detachPlayerFromRtc();
        }

        if (agoraMediaPlayerKit != null) {
            // The observer is removed first, so state changes that stop and destroy may cause are
            // not handled by the queue logic.
            agoraMediaPlayerKit.unregisterPlayerObserver(mediaPlayerObserver);
            agoraMediaPlayerKit.stop();
            agoraMediaPlayerKit.destroy();
            // Setting the field to null makes the null checks elsewhere treat the player as gone.
            agoraMediaPlayerKit = null;
        }

        if (mRtcEngine != null) {
            // The handler is removed before leaving the channel, so the remote-video callback does
            // not post into a closing view.
            mRtcEngine.removeHandler(mRtcEventHandler);
            mRtcEngine.leaveChannel();
            RtcEngine.destroy();
        }

        if (mLocalView != null) {
            // 隐藏本地预览窗口
            mLocalView.setVisibility(View.GONE);
        }

        EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(emChatRoomChangeListener);
        EMClient.getInstance().removeConnectionListener(myEMConnectionListener);
        // Uses the same class-name key that addMessageList registered with.
        ChatMessageListenerManager.getInstance().unRequestLister(getClass().getName());

        // A finish is attempted only when a view and its activity are still attached.
        if(getView()!=null&&getView().getAct()!=null)
            getView().getAct().finish();
        // Clears the shared static references so a later room does not pick up this presenter or
        // room.
        CachePesenter.ktvRoomPresenter = null;
        CachePesenter.toRoomBO = null;
        //取消心跳刷新
        if(mHander!=null){
            mHander.removeCallbacks(runnable);
        }
    }


    @Override
    public void closeRoom() {
        // Without room data only the activity is closed. Otherwise any user sees the confirm
        // dialog, but delectRoom acts only for the owner.
        if (toRoomBO == null) {
            getView().getAct().finish();
        } else {
            DialogPlus dialog = DialogPlus.newDialog(getView().getAct())
                    .setContentHolder(new ViewHolder(R.layout.layout_dialog_message_view))
                    .setGravity(Gravity.CENTER)
                    .setContentBackgroundResource(R.drawable
                            .xml_shape_settings_pay_dailog_bg)
                    .setOnClickListener((dialog1, view) -> {
                        if (view.getId() == R.id.tv_cancel) {
                            dialog1.dismiss();
                        } else if (view.getId() == R.id.tv_confirm) {
                            dialog1.dismiss();
                            delectRoom();
                        }
                    })
                    .setCancelable(false)
                    .create();
            TextView dialogContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
            dialogContent.setText(mModel.getString(R.string.text_close_room_toast));
            dialog.show();
        }
    }

    @Override
    public void noticeAllUpdate() {
        // Event "5" carries the sender details with empty content; receivers call the view's
        // noticeAllUpdate.
        EMMessage customMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody customBody = new EMCustomMessageBody("5");
        Map<String, String> params = new HashMap<>();
        params.put("key_from_user_name", SpManager.getInstance().getUserName());
        params.put("key_from_user_icon", SpManager.getInstance().getUserIcon());
        params.put("key_from_user_id", SpManager.getInstance().getCustomerID());
        params.put("key_from_message_content", "");
        customBody.setParams(params);
        customMessage.addBody(customBody);
        customMessage.setTo(toRoomBO.getRoomId());
        customMessage.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(customMessage);
    }

    @Override
    public void setOriginal(boolean isOriginal) {
        if (agoraMediaPlayerKit != null) {
            int index = agoraMediaPlayerKit.getStreamCount() - 1;
            if (agoraMediaPlayerKit.getStreamInfo(index) != null) {
                int strIndex = agoraMediaPlayerKit.getStreamInfo(index).getStreamIndex();
                // Stored only when the stream info exists, so calling without a player or streams
                // does not change isOriginal.
                this.isOriginal = isOriginal;
                Log.d("strIndex", "strIndex:" + strIndex);
                if (strIndex > 0) {
                    if (isOriginal) {
                        agoraMediaPlayerKit.selectAudioTrack(agoraMediaPlayerKit.getStreamInfo(1).getStreamIndex());
                    } else {
                        agoraMediaPlayerKit.selectAudioTrack(agoraMediaPlayerKit.getStreamInfo(strIndex >= 2 ? 2 : strIndex)
                                .getStreamIndex());
                    }
                }
            }
        }
    }

    @Override
    public void setMicrophoneEnable(boolean isOpen) {
        // Only records the flag; no engine call is made.
        microphone = isOpen;
    }

    @Override
    public void invitationSing(ChatRoomMessageBO chatRoomMessageBO) {
        // Event "6" carries the invited user's details, not the sender's. Only that user's device
        // reacts: it takes them off the microphone if they are already speaking, and otherwise
        // asks them to accept.
        EMMessage customMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody customBody = new EMCustomMessageBody("6");
        Map<String, String> params = new HashMap<>();
        params.put("key_from_user_name", chatRoomMessageBO.getFromUser());
        params.put("key_from_user_icon", chatRoomMessageBO.getFromUserIcon());
        params.put("key_from_user_id", chatRoomMessageBO.getFromUserId());
        params.put("key_from_message_content", "");
        customBody.setParams(params);
        customMessage.addBody(customBody);
        customMessage.setTo(toRoomBO.getRoomId());
        customMessage.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(customMessage);
    }

    /**
     * Puts a member on the microphone. It sets server state is_say "1" and is_forbid "0" through
     * changeMember, then broadcasts event "3"; the member's own device switches its client role
     * when it receives that event.
     */
    private void composition(ChatRoomMessageBO chatRoomMessageBO) {
        ChangeKtvMemberStateBO changeKtvMemberStateBO = ChangeKtvMemberStateBO.builder()
                .customer_id(chatRoomMessageBO.getFromUserId())
                .room_id(toRoomBO.getUuid())
                .is_forbid("0")
                .is_say("1")
                .build();

        changeMember(changeKtvMemberStateBO);

        EMMessage customMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody customBody = new EMCustomMessageBody("3");
        Map<String, String> params = new HashMap<>();
        params.put("key_from_user_name", chatRoomMessageBO.getFromUser());
        params.put("key_from_user_icon", chatRoomMessageBO.getFromUserIcon());
        params.put("key_from_user_id", chatRoomMessageBO.getFromUserId());
        params.put("key_from_message_content", "");
        customBody.setParams(params);
        customMessage.addBody(customBody);
        customMessage.setTo(toRoomBO.getRoomId());
        customMessage.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(customMessage);
    }

    private void noticeNotMoreSong() {
        // Event "7" has empty params; receivers hide the play view.
        EMMessage customMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody customBody = new EMCustomMessageBody("7");
        Map<String, String> params = new HashMap<>();
        customBody.setParams(params);
        customMessage.addBody(customBody);
        customMessage.setTo(toRoomBO.getRoomId());
        customMessage.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(customMessage);
    }

    @Override
    public void initializeEngine() {
        try {
            // Creates the engine with the app id resource and this class's handler; the recording
            // volume 40 matches the field default. Any creation error is rethrown as an unchecked
            // exception, which sends the start-up chain into its error path.
            mRtcEngine = RtcEngine.create(GymooApplication.getContext(), mModel.getString(R.string.agora_app_id), mRtcEventHandler);
            mRtcEngine.adjustRecordingSignalVolume(40);
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    @Override
    public void initMediaPlayerKit(Activity activity) {
        // Only the owner of a type "1" room gets a player. The volume 40 matches the field
        // default, and the registered observer drives the play, publish and queue logic.
        if (TextUtils.equals(toRoomBO.getType(), "1") && SpManager.getInstance().getCustomerID().equals(toRoomBO.getCustomer_id())) {
            agoraMediaPlayerKit = new AgoraMediaPlayerKit(activity);
            agoraMediaPlayerKit.adjustPlayoutVolume(40);
            agoraMediaPlayerKit.registerPlayerObserver(mediaPlayerObserver);
            agoraMediaPlayerKit.setRenderMode(2);
        }
    }

    @Override
    public void initRtcChangelPublishHelper() {
        //如果是房主并且是k歌房
        if (SpManager.getInstance().getCustomerID().equals(toRoomBO.getCustomer_id()) && TextUtils
                .equals(toRoomBO.getType(), "1")) {
            // Takes the shared helper from KtvHelperUtil rather than creating one.
            rtcChannelPublishHelper = KtvHelperUtil.getInstance().getRtcChannelPublishHelper();
        }
    }

    private void bindPlayAndEngine() {
        // Runs only when the helper exists, which uses the same owner and type "1" test as the
        // player, so the player is set whenever the attach runs.
        if(SpManager.getInstance().getCustomerID().equals(toRoomBO.getCustomer_id())&&rtcChannelPublishHelper!=null){
            rtcChannelPublishHelper.attachPlayerToRtc
                    (agoraMediaPlayerKit, mRtcEngine);
        }
    }

    @Override
    public void bindPlayView() {
        // Owner of a type "1" room: the player renders into a local surface. Other members of a
        // type "1" room: their own video stream is muted, but video is enabled so the remote
        // stream can render. Other room types: no video setup happens.
        if (TextUtils.equals(toRoomBO.getType(), "1") && toRoomBO.getCustomer_id().equals(SpManager.getInstance()
                .getCustomerID())) {
            bindFramenLayout();
        } else if (TextUtils.equals(toRoomBO.getType(), "1")) {
            mRtcEngine.muteLocalVideoStream(true);
            mRtcEngine.enableVideo();
            Log.d("bind localView","非房主 Bind LocalView Sucess");
        }
    }

    /**
     * Restores a reused presenter onto a new view: it reattaches the owner's surface, or rebinds
     * remote video for other members, then reloads data and the announcement and pushes the stored
     * track, microphone, volume and player state back to the view.
     */
    public void upToRoomSetting() {
        if (TextUtils.equals(toRoomBO.getType(), "1") && toRoomBO.getCustomer_id().equals(SpManager.getInstance()
                .getCustomerID())) {
            if (mLocalView != null) {
                // The surface made in bindFramenLayout is added to the new container; the play
                // view is shown only while the player is in state 3 or 4.
                getView().getFragment().addView(mLocalView);
                getView().getFragment().invalidate();
                // 3、4：正在播放或已暂停
                if (agoraMediaPlayerKit.getState() == 3 || agoraMediaPlayerKit.getState() == 4) {
                    getView().shoPlayView();
                }
            }
        } else if (TextUtils.equals(toRoomBO.getType(), "1")) {
            mRtcEngine.muteLocalVideoStream(true);
            mRtcEngine.enableVideo();
            // Clearing the flag first makes setupRemoteVideo take its full binding path with the
            // saved uid.
            if (isSetUpRemoteVideo) {
                isSetUpRemoteVideo = false;
                setupRemoteVideo(roomId);
            }
        }
        getView().initData();
        fetchChatRoomAnnouncement();
        // Player state 0 is passed when there is no player, which is the case for every user other
        // than a type "1" owner.
        getView().setAgainOpenRoomView(isOriginal, microphone, adjustRecordingSignalVolume, volume, agoraMediaPlayerKit != null ? agoraMediaPlayerKit.getState() : 0);
        // Microphone request view: hidden when the user's row has is_say 1, left as it is when the
        // row exists with another value, and shown when the user is not in the list.
        for (RoomMemerListDTO.RowsBean rowsBean : mRowsBean) {
            if (rowsBean.getCustomer_id().equals(SpManager.getInstance().getCustomerID())) {
                if (rowsBean.getIs_say() == 1) {
                    getView().hiddenMicrophoneRequestView();
                }
                return;
            }
        }
        getView().showMicrophoneRequestView();
    }

    private void bindFramenLayout() {
        Log.d("ktvRoomPlay","房主绑定View");
        FrameLayout frameLayout = getView().getFragment();
        // Video stays disabled until a song's open-completed handler or plya's fallback enables
        // it.
        mRtcEngine.disableVideo();
        // 初始化一个Surface渲染视图作为本地（应用程序用户）的本地视频视图
        mLocalView = new SurfaceView(GymooApplication.getContext());
        // 设置为可见
        mLocalView.setVisibility(View.VISIBLE);
        // 将本地用户的渲染视图添加到本地媒体播放器，在覆盖层显示
        mLocalView.setZOrderMediaOverlay(true);
        // The surface goes into the view's container, and the player renders into it through
        // setView below.
        frameLayout.addView(mLocalView);
        frameLayout.invalidate();
        agoraMediaPlayerKit.setView(mLocalView);
        Log.d("bind localView","Bind LocalView Sucess");
    }

    @Override
    public void plya(String mediaUrl,String mediaId) {
        // Ignored for an empty URL, when there is no player, or when the player is in state 3 or
        // 4, so a song that is playing or paused is never replaced here; nextSing stops the player
        // before calling this.
        if (TextUtils.isEmpty(mediaUrl)) {
            return;
        }
        Log.d("ktvRoomPlay","即将播放---url:"+mediaUrl);
        Log.d("ktvRoomPlay","即将播放---state:" + (agoraMediaPlayerKit != null ? agoraMediaPlayerKit.getState() : "null"));
        if (agoraMediaPlayerKit != null && agoraMediaPlayerKit.getState() != 3 && agoraMediaPlayerKit.getState() != 4) {
            Log.d("ktvRoomPlay","开始播放---url:"+mediaUrl);
            // Recorded before opening so that nextSing can tell whether the last queued song is
            // the one already played.
            currentMediaUUID=mediaId;
            agoraMediaPlayerKit.open(mediaUrl, 0L);
            // Fallback in case the open-completed handler has not started playback within 3000 ms;
            // it repeats the same play, publish and enable-video steps with the same spacing.
            Observable.timer(3000, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    //等待3秒，如果资源准备完毕回调中的播放还没有执行，那么就直接播放，不再进行判断
                    .doOnNext(aLong -> {
                        if(agoraMediaPlayerKit.getState() == 3 || agoraMediaPlayerKit.getState() == 4){
                            Log.d("ktvRoom延迟等待","资源准备成功回调完成，已经被播放，结束等待流程");
                            // Throwing here ends the timer chain through onError, which does
                            // nothing, because playback already started through the callback.
                            throw new TimeoutException("");
                        }else{
                            Log.d("ktvRoom延迟等待","没有收到资源准备成功后播放的状态，开启延迟播放");
                            agoraMediaPlayerKit.play();
                        }
                    })
                    .flatMap(aLong -> Observable.timer(300, TimeUnit.MILLISECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(aLong1 -> {
                                Log.d("ktvRoom延迟等待","播放完成，pulish 视频及音频");
                                // Same publish step as the open-completed handler, but the volume
                                // is not reapplied here.
                                rtcChannelPublishHelper.publishVideo();
                                rtcChannelPublishHelper.publishAudio();
                                setOriginal(isOriginal);
                            }))
                    .flatMap(aLong -> Observable.timer(500, TimeUnit
                            .MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread()))
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Stored so that the open-completed and failure handlers can cancel
                            // this fallback.
                            disposable=d;
                        }

                        @Override
                        public void onNext(Object o) {
                            Log.d("ktvRoom延迟等待","延迟流程onNext");
                            // The final timer emits once, so onNext runs the completion step
                            // directly.
                            onComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            Log.d("ktvRoom延迟等待","延迟流程完成，开启视频模块，并显示播放view");
                            mRtcEngine.enableVideo();
                            getView().shoPlayView();
                        }
                    });
        }
    }

    @Override
    public void pausePlay() {
        // Owner only: pausing also stops publishing, so viewers stop receiving the player's
        // stream.
        if (SpManager.getInstance().getCustomerID().equals(toRoomBO.getCustomer_id())) {
            agoraMediaPlayerKit.pause();
            rtcChannelPublishHelper.unpublishVideo();
            rtcChannelPublishHelper.unpublishAudio();
        }
    }

    @Override
    public void continuePlay() {
        if (SpManager.getInstance().getCustomerID().equals(toRoomBO.getCustomer_id())) {
            // The player is attached to the engine again before play and publish.
            rtcChannelPublishHelper.attachPlayerToRtc(agoraMediaPlayerKit, mRtcEngine);
            agoraMediaPlayerKit.play();
            rtcChannelPublishHelper.publishVideo();
            rtcChannelPublishHelper.publishAudio();
        }
    }

    @Override
    public String getPlayTime() {
        // Formats the duration as m:ss, so 245 seconds gives "4:05"; in states other than 3 and 4
        // it returns "0:00".
        if (agoraMediaPlayerKit.getState() == 3 || agoraMediaPlayerKit.getState() == 4) {
            // The player gives the duration in seconds.
            long seconds = agoraMediaPlayerKit.getDuration();
            return String.format("%d:%02d", seconds / 60, seconds % 60);
        } else {
            return "0:00";
        }
    }

    @Override
    public long getPlayPositon() {
        // Returns 1 when there is no player or the computation throws. The long division
        // truncates, so position 30 with duration 120 gives 25, and a zero duration throws
        // ArithmeticException, which is caught and leaves the 1.
        long l = 1;
        if (agoraMediaPlayerKit != null) {
            try {
                l = agoraMediaPlayerKit.getPlayPosition() * 100 / agoraMediaPlayerKit.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return l;
        } else {
            return l;
        }
    }

    @Override
    public void setPlayPositon(int position) {
        if (agoraMediaPlayerKit != null) {
            // Inverse of onPositionChanged: the percent is divided by 100 to two decimals,
            // multiplied by the duration and truncated to int. 25 with duration 180000 gives 0.25
            // × 180000 = 45000.
            BigDecimal bigPosition = new BigDecimal(String.valueOf(position));
            BigDecimal bigDuration = new BigDecimal(String.valueOf(agoraMediaPlayerKit
                    .getDuration()));
            BigDecimal bigMax = new BigDecimal(String.valueOf(100));
            BigDecimal newBig = bigPosition.divide(bigMax, 2, BigDecimal
                    .ROUND_HALF_UP);
            int newPosition = newBig.multiply(bigDuration).intValue();
            agoraMediaPlayerKit.seek(newPosition);
        }
    }

    @Override
    public void setChannelProfile() {
        // Profile 1 together with the music-standard audio profile and game-streaming scenario; it
        // must run after initializeEngine and before joinChannel.
        mRtcEngine.setChannelProfile(1);
        mRtcEngine.setAudioProfile(io.agora.rtc.Constants.AudioProfile.getValue(io.agora.rtc.Constants.AudioProfile.MUSIC_STANDARD),
                io.agora.rtc.Constants.AudioScenario.getValue(io.agora.rtc.Constants.AudioScenario.GAME_STREAMING));
    }

    @Override
    public void setUserIdentity(int role) {
        // The code passes 1 for the owner and for members put on the microphone, and 2 for other
        // members and for those stepping down.
        mRtcEngine.setClientRole(role);
    }

    @Override
    public void joinChannel(String roomName, int uid) {
        Log.d("加入声网房间", "roomName:" + roomName + "uidL" + uid);
        // Uses the token fetched in setRoomProperties and an empty optional-info string.
        mRtcEngine.joinChannel(token, roomName, "", uid);
    }

    @Override
    public void leaveChannel() {
        // The same engine teardown as clearRoom, without touching the player, the listeners or the
        // activity.
        if (mRtcEngine != null) {
            mRtcEngine.removeHandler(mRtcEventHandler);
            mRtcEngine.leaveChannel();
            RtcEngine.destroy();
        }
    }


    @Override
    public void setMicrophoneVolume(int volume) {
        // The volume is stored and applied only when the engine exists, while the server update is
        // always sent: is_say "1", with is_forbid "1" for a volume of 0 or below and "0"
        // otherwise, so 0 sends forbid "1" and 35 sends "0".
        if(mRtcEngine!=null){
            adjustRecordingSignalVolume=volume;
            mRtcEngine.adjustRecordingSignalVolume(volume);
        }
        ChangeKtvMemberStateBO.ChangeKtvMemberStateBOBuilder changeKtvMemberStateBOBuilde = ChangeKtvMemberStateBO
                .builder();
        changeKtvMemberStateBOBuilde.customer_id(SpManager.getInstance().getCustomerID())
                .room_id(toRoomBO.getUuid())
                .is_say("1");
        if (volume <= 0) {
            changeKtvMemberStateBOBuilde.is_forbid("1");
        } else {
            changeKtvMemberStateBOBuilde.is_forbid("0");
        }
        changeMember(changeKtvMemberStateBOBuilde.build());
    }

    @Override
    public void setPlayVolume(int volume) {
        // Stored even without a player, so the open-completed handler can apply it to the next
        // song.
        this.volume = volume;
        if (agoraMediaPlayerKit != null) {
            agoraMediaPlayerKit.adjustPlayoutVolume(volume);
        }
    }

    public void setMute(boolean isMute){
        if (agoraMediaPlayerKit != null) {
            // Only the player's output is muted; the engine and the microphone are not touched.
            agoraMediaPlayerKit.mute(isMute);
        }
    }

    @Override
    public void nextSing() {
        // Stops the current song, then decides by queue size. With one entry equal to
        // currentMediaUUID, that entry has already played, so it is removed on the server and
        // locally, the view is hidden and event "7" sent; a different single entry is played. With
        // more entries, the head is removed and the new head played; an empty or missing queue
        // hides the view and sends event "7".
        agoraMediaPlayerKit.stop();
        if (chooseSongListDTO != null && !chooseSongListDTO.isEmpty()) {
            if (chooseSongListDTO.size() == 1) {
                if(currentMediaUUID.equals(chooseSongListDTO.get(0).getUuid())){
                    // removeSong only builds the request, so it must be subscribed for the server
                    // removal to happen.
                    removeSong(chooseSongListDTO.remove(0)).subscribe(new EmptyObserver());
                    chooseSongListDTO.clear();
                    getView().hiddenPlayView();
                    noticeNotMoreSong();
                }else{
                    plya(chooseSongListDTO.get(0).getVideo(),chooseSongListDTO.get(0).getUuid());
                }
            } else if(chooseSongListDTO.size()>0) {
                removeSong(chooseSongListDTO.remove(0)).subscribe(new EmptyObserver());
                // After remove(0) the former second entry is the head, so it is the song that
                // plays next.
                plya(chooseSongListDTO.get(0).getVideo(),chooseSongListDTO.get(0).getUuid());
            }
        } else {
            getView().hiddenPlayView();
            noticeNotMoreSong();
        }
    }

    @Override
    public void joinChatRoom(String roomId, ObservableEmitter<Boolean> emitter) {
        // The emitter is null on the reconnect path, and then the result is ignored. Success emits
        // true without completing, and failure is reported as a TimeoutException carrying the SDK
        // message.
        EMClient.getInstance().chatroomManager().joinChatRoom(roomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
                if (emitter != null) {
                    emitter.onNext(true);
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                if (emitter != null) {
                    emitter.onError(new TimeoutException(errorMsg));
                }
            }
        });
    }

    private void addMessageList() {
        // Registered under the class name, matching the unRequestLister call in clearRoom.
        ChatMessageListenerManager.getInstance().requestListener(getClass().getName(), this);
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(emChatRoomChangeListener);
        //环信连接监听
        EMClient.getInstance().addConnectionListener(myEMConnectionListener);
    }

    @Override
    public void leaveChatRoom(String toChatUsername) {
        EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername);
    }

    @Override
    public void destroyChatRoom(String chatRoomId) {
        try {
            // Destroy errors are only printed.
            EMClient.getInstance().chatroomManager().destroyChatRoom(chatRoomId);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void muteChatRoomMembers(String chatRoomId, List<String> muteMembers, long duration) {
        try {
            // Errors from the mute call are only printed, and the duration is passed through
            // unchanged.
            EMClient.getInstance().chatroomManager().muteChatRoomMembers(chatRoomId, muteMembers, duration);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unMuteChatRoomMembers(String chatRoomId, List<String> members) {
        try {
            // Errors from the unmute call are only printed.
            EMClient.getInstance().chatroomManager().unMuteChatRoomMembers(chatRoomId, members);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void muteAllMembers(String chatRoomId, EMValueCallBack<EMGroup> callBack) {

    }

    @Override
    public void unmuteAllMembers(String chatRoomId, EMValueCallBack<EMGroup> callBack) {

    }

    @Override
    public void removeChatRoomMembers(String fromUserId) {
        // is_self "0" with member_id asks the backend to remove another member; the response is
        // not acted on.
        mModel.exitRoom(AddRoomBO.builder().room_id(toRoomBO.getUuid()).is_self("0")
                .member_id(fromUserId).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptyObserver());
    }

    @Override
    public void fetchChatRoomAnnouncement() {
        Observable.create(emitter -> {
            // The announcement fetch is a blocking call, so it runs on the io scheduler; an empty
            // result falls back to the default public bar text.
            String title = EMClient.getInstance().chatroomManager().fetchChatRoomAnnouncement
                    (toRoomBO.getRoomId());
            if (TextUtils.isEmpty(title)) {
                title = mModel.getString(R.string.text_being_public_bar);
            }
            emitter.onNext(title);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error also shows the default text, so the view always receives an
                        // announcement.
                        getView().updateChatRoomAnnouncement(mModel.getString(R.string.text_being_public_bar));
                    }
                })
                .doOnNext(s -> getView().updateChatRoomAnnouncement((String) s))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void toEditPublicBarActivity(Context context) {
        //进入编辑公屏页面
        Intent intent = new Intent(context, EditPublicBarActivity.class);
        // The chat room id, not the backend uuid, is passed under the "room_id" key.
        intent.putExtra("room_id", toRoomBO.getRoomId());
        getView().startToActivity(intent);
    }

    @Override
    public String getHostName() {
        return toRoomBO.getOwnerName();
    }

    @Override
    public String getHostIcon() {
        return toRoomBO.getCustomer_img();
    }

    @Override
    public String getHostUserId() {
        return toRoomBO.getCustomer_id();
    }

    public void setupRemoteVideo(int uid) {
        // Binds remote video for the given uid. The first call mutes the user's own stream,
        // enables video, creates a renderer view (a local variable, separate from the mLocalView
        // field) and replaces the container contents. Later calls only redraw and show, because
        // the binding is already in place.
        Log.d("ktvRoomsetupRemoteVideo", "完成绑定远端视图");
        // Saved for upToRoomSetting to rebind the same remote user.
        roomId = uid;
        if (isSetUpRemoteVideo) {
            getView().getFragment().invalidate();
            getView().shoPlayView();
            return;
        }else{
            isSetUpRemoteVideo=true;
            mRtcEngine.muteLocalVideoStream(true);
            mRtcEngine.enableVideo();
            // Create render view by RtcEngine
            SurfaceView mLocalView = RtcEngine.CreateRendererView(GymooApplication.getContext());

            // Setup remote video to render
            mRtcEngine.setupRemoteVideo(new VideoCanvas(mLocalView, 2,
                    uid));
            Log.d("ktvRoomsetupRemoteVideo", "完成绑定远端视图");
            // All existing children are removed, so the container shows only the remote surface.
            getView().getFragment().removeAllViews();
            getView().getFragment().addView(mLocalView);
            getView().getFragment().invalidate();
            getView().shoPlayView();
        }
    }

    @Override
    public void delectRoom() {
        // Owner only: status "-1" with visible_type "2" closes the room on the server without
        // waiting for the reply, then the EventBus event, keyed by room type as in
        // onChatRoomDestroyed, and clearRoom follow.
        if (toRoomBO.getCustomer_id().equals(SpManager.getInstance().getCustomerID())) {
            RoomOperBO roomOperBO = RoomOperBO.builder()
                    .uuid(toRoomBO.getUuid())
                    .status("-1")
                    .visible_type("2")
                    .build();
            mModel.delectRoom(roomOperBO)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyObserver());
            EventBus.getDefault()
                    .post(EvenBusBO.builder()
                            .key(toRoomBO.getType().equals("1") ? "remove_or_settings_private_ktv" :
                                    "remove_or_settings_private_vioce")
                            .t(toRoomBO.getUuid())
                            .build());
            clearRoom();
        }
    }

    @Override
    public void queryRoomMembers() {

    }

    private Observable<ChooseSongListDTO.RowsBean> removeSong(ChooseSongListDTO.RowsBean rowsBean) {
        // Returns an unsubscribed request that, once subscribed, maps success to the removed row
        // and throws a TimeoutException with the network error text for any code other than 200.
        SongOperationBO songOperationBO = SongOperationBO.builder()
                .room_id(toRoomBO.getUuid())
                .uuid(rowsBean.getUuid())
                .build();
        return mModel.removeSong(songOperationBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(songChooseDTOBaseDTO -> {
                    if (songChooseDTOBaseDTO.getCode() != 200) {
                        throw new TimeoutException(mModel.getString(R.string.text_network_error));
                    }
                })
                .map(songChooseDTOBaseDTO -> rowsBean);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Handles only chat-room messages and reads every one of them as a custom body. Events
        // "3", "5", "6", "7", "4" and "8" are handled and skipped with continue; any other event,
        // including "1" and "2", is shown as a chat message.
        for (EMMessage emMessage : messages) {
            if (emMessage.getChatType().equals(EMMessage.ChatType.ChatRoom)) {
                EMCustomMessageBody emCustomMessageBody = (EMCustomMessageBody) emMessage.getBody();
                Map<String, String> map = emCustomMessageBody.getParams();
                if (emCustomMessageBody.event().equals("3")) {
                    // Only the member being promoted switches to role 1 and disables local video.
                    // Every receiving device sends the member state and updates the host UI.
                    if (map.get("key_from_user_id").equals(SpManager.getInstance().getCustomerID())) {
                        mRtcEngine.setClientRole(1);
                        mRtcEngine.enableLocalVideo(false);
                        getView().setMicrophoneSucess(map.get("key_from_user_name"), map.get
                                ("key_from_user_id"), map.get("key_from_user_icon"));
                    }
                    ChangeKtvMemberStateBO changeKtvMemberStateBO = ChangeKtvMemberStateBO.builder()
                            .customer_id(map.get("key_from_user_id"))
                            .room_id(toRoomBO.getUuid())
                            .is_forbid("0")
                            .is_say("1")
                            .build();
                    // Each receiving device sends this update, and each successful changeMember
                    // broadcasts event "8".
                    changeMember(changeKtvMemberStateBO);
                    getView().setHostUi(map.get("key_from_user_id"));
                    continue;
                } else if (emCustomMessageBody.event().equals("5")) {
                    getView().noticeAllUpdate();
                    continue;
                } else if (emCustomMessageBody.event().equals("6")) {
                    String fromUserId = map.get("key_from_user_id");
                    String fromUserName = map.get("key_from_user_name");
                    String fromUsrIcon = map.get("key_from_user_icon");
                    String hxName = emMessage.getUserName();

                    // Only the invited user acts; other devices skip the message.
                    if (TextUtils.equals(fromUserId, SpManager.getInstance().getCustomerID())) {
                        for (int i = 0; i < mRowsBean.size(); i++) {
                            RoomMemerListDTO.RowsBean rowsBean = mRowsBean.get(i);
                            if (rowsBean.getCustomer_id().equals(SpManager.getInstance()
                                    .getCustomerID())) {
                                ChangeKtvMemberStateBO.ChangeKtvMemberStateBOBuilder
                                        changeKtvMemberStateBOBuilder = ChangeKtvMemberStateBO
                                        .builder();
                                changeKtvMemberStateBOBuilder.room_id(toRoomBO.getUuid())
                                        .customer_id(rowsBean.getCustomer_id());
                                // Already speaking: the user steps down to role 2, the request
                                // view reappears, the cached row gets is_say 0 and the server gets
                                // is_say "0". Otherwise the invitation dialog is shown.
                                if (rowsBean.getIs_say() == 1) {
                                    changeKtvMemberStateBOBuilder.is_say("0");
                                    mRtcEngine.setClientRole(2);
                                    getView().showMicrophoneRequestView();
                                    mRowsBean.get(i).setIs_say(0);
                                    changeMember(changeKtvMemberStateBOBuilder.build());
                                } else {
                                    invitation(fromUserName, fromUserId, fromUsrIcon, hxName);
                                }
                                // Stops after the user's own row has been handled.
                                break;
                            }
                        }
                    }
                    continue;
                } else if ("7".equals(emCustomMessageBody.event())) {
                    getView().hiddenPlayView();
                    continue;
                } else if ("4".equals(emCustomMessageBody.event())) {
                    // A gift reloads the ranking and then appears in the chat like a normal
                    // message.
                    gitfRank();
                    ChatRoomMessageBO chatRoomMessageBO = ChatRoomMessageBO.builder()
                            .fromUser(map.get("key_from_user_name"))
                            .fromUserIcon(map.get("key_from_user_icon"))
                            .fromUserId(map.get("key_from_user_id"))
                            .messageContent(map.get("key_from_message_content"))
                            .fromXhName(emMessage.getUserName())
                            .messageType(emCustomMessageBody.event())
                            .build();
                    getView().addMessage(chatRoomMessageBO);
                    continue;
                }else if("8".equals(emCustomMessageBody.event())) {
                    // Event "8" comes from changeMember on another device and only reloads the
                    // member list.
                    roomberList();
                    continue;
                }
                // Every event not handled above falls through to the chat list.
                ChatRoomMessageBO chatRoomMessageBO = ChatRoomMessageBO.builder()
                        .fromUser(map.get("key_from_user_name"))
                        .fromUserIcon(map.get("key_from_user_icon"))
                        .fromUserId(map.get("key_from_user_id"))
                        .messageContent(map.get("key_from_message_content"))
                        .fromXhName(emMessage.getUserName())
                        .messageType(emCustomMessageBody.event())
                        .build();
                getView().addMessage(chatRoomMessageBO);
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> message) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    private void invitation(String fromUserName, String fromUserId, String fromUsrIcon, String
            hxName) {
        // Invitation dialog. Confirming switches to role 1, runs composition for the user (server
        // state plus an event "3" broadcast), hides the request view, marks the host UI and then
        // sends one more changeMember with is_say "1".
        DialogPlus dialog = DialogPlus.newDialog(getView().getAct())
                .setContentHolder(new ViewHolder(R.layout.layout_dialog_message_view))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.drawable
                        .xml_shape_settings_pay_dailog_bg)
                .setOnClickListener((dialog1, view) -> {
                    if (view.getId() == R.id.tv_cancel) {
                        dialog1.dismiss();
                    } else if (view.getId() == R.id.tv_confirm) {
                        mRtcEngine.setClientRole(1);
                        ChatRoomMessageBO chatRoomMessageBO = ChatRoomMessageBO
                                .builder()
                                .fromUserId(fromUserId)
                                .fromUser(fromUserName)
                                .fromUserIcon(fromUsrIcon)
                                .fromXhName(hxName)
                                .messageType("3")
                                .build();
                        composition(chatRoomMessageBO);
                        getView().hiddenMicrophoneRequestView();
                        getView().setHostUi(fromUserId);
                        dialog1.dismiss();
                        ChangeKtvMemberStateBO changeKtvMemberStateBO = ChangeKtvMemberStateBO
                                .builder()
                                .room_id(toRoomBO.getUuid())
                                .customer_id(fromUserId)
                                .is_say("1")
                                .build();
                        changeMember(changeKtvMemberStateBO);
                    }
                }).setCancelable(false)
                .create();
        // The text setup and show are routed through the main thread whichever thread this method
        // is called from.
        Observable.just(dialog).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(dialogPlus -> {
                    TextView dialogContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
                    return dialogContent;
                })
                .doOnNext(textView -> {
                    textView.setText(mModel.getString(R.string.text_invite_prompt_confirm));
                })
                .map(textView -> {
                    return dialog;
                })
                .doOnNext(dialogPlus -> {
                    dialog.show();
                }).subscribe(new EmptyObserver());
    }

    public ToRoomBO getToRoomBO() {
        return toRoomBO;
    }

    public void setNeedClear(boolean isClear) {
        // false keeps the presenter and its engine and player across a view detach, for
        // upToRoomSetting to restore.
        isOnDesClear = isClear;
    }

    private void changeMember(ChangeKtvMemberStateBO changeKtvMemberStateBO) {
        // On a 200 response it broadcasts event "8" so other devices reload members, and reloads
        // the local list as well; any other code does nothing.
        mModel.changeMember(changeKtvMemberStateBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(baseDTO -> baseDTO.getCode() == 200)
                .doOnNext(aBoolean -> {
                    //发送一条聊天室消息通知所有用户刷新成员列表
                    if (aBoolean) {
                        EMMessage customMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
                        EMCustomMessageBody customBody = new EMCustomMessageBody("8");
                        Map<String, String> params = new HashMap<>();
                        customBody.setParams(params);
                        customMessage.addBody(customBody);
                        customMessage.setTo(toRoomBO.getRoomId());
                        customMessage.setChatType(EMMessage.ChatType.ChatRoom);
                        EMClient.getInstance().chatManager().sendMessage(customMessage);
                    }
                }).doOnNext(aBoolean -> {
            if (aBoolean) {
                roomberList();
            }
        }).subscribe(new EmptyObserver());
    }

    @Override
    public void getShareUrl() {
        // The URL is passed to the view only on code 200, but the server message is shown as a
        // toast in every case.
        mModel.getShareDTO()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(shareDTOBaseDTO -> {
                    if (shareDTOBaseDTO.getCode() == 200) {
                        getView().setUrl(shareDTOBaseDTO.getData());
                    }
                })
                .doOnNext(shareDTOBaseDTO -> getView().showToast(shareDTOBaseDTO.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Only delegates; room teardown happens in clearRoom, not here.
        super.onDestroy(owner);
    }

    @Override
    public void onViewDetached() {
        // With isOnDesClear true the base detach runs. Otherwise only the view reference is
        // cleared and set to null, and only while attached, so the presenter keeps its RTC engine,
        // player and listeners.
        if (isOnDesClear)
            super.onViewDetached();
        else {
            //不清除时只释放对View的引用，保留Presenter实例
            if (isAttach()) {
                mViewRef.clear();
                mViewRef = null;
            }
        }
    }
}
