/*
 * Runs one live KTV or voice chat room screen: it binds the room views, gets its presenter, loads
 * the room, and then reacts to presenter callbacks through the KtvRoomContact.View methods and to
 * EventBus messages keyed by strings. Whether the user owns the room is worked out over and over
 * by comparing toRoomBO's customer id with the logged-in id from SpManager, and that choice
 * decides which controls show and whether leaving closes or only exits the room. "Packing up" the
 * room moves the presenter and room into CachePesenter's static fields and shows a floating
 * bubble. Tapping the bubble reopens this activity with FROM_TO_SUSPENSION, which reuses that
 * cached presenter instead of querying the room again. A volume broadcast receiver lives from
 * initView to onDestroy and turns the presenter's mute on or off.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.recreation.ktv.GiftRankingUserListAdapter;
import com.cloud.partner.campus.adapter.recreation.ktv.KtvRoomChatAdapter;
import com.cloud.partner.campus.adapter.recreation.ktv.MicrophoneUserListAdapter;
import com.cloud.partner.campus.bo.ChatRoomMessageBO;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.ChooseSongListDTO;
import com.cloud.partner.campus.dto.GiftRankDTO;
import com.cloud.partner.campus.dto.RoomMemerListDTO;
import com.cloud.partner.campus.dto.ShareDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;
import com.cloud.partner.campus.personalcenter.wallet.box.MyBlindBoxActivity;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.AddSongDailongFragment;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.GiftGivingDialogFragment;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.OperationDialogFragment;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.SendMssageDialogFragment;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.UserListDialogFragment;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.util.CachePesenter;
import com.cloud.partner.campus.util.ClickUtil;
import com.cloud.partner.campus.util.FileUtil;
import com.cloud.partner.campus.util.ShareWxUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.xw.repo.BubbleSeekBar;
import com.yhao.floatwindow.FloatWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KtvRoomAcitivy extends MVPActivityImpl<KtvRoomPresenter> implements KtvRoomContact.View {
    @BindView(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @BindView(R.id.iv_setting_play)
    ImageView setting;
    /**
     * Room being shown: null until initRoomData or setInitView sets it. Most handlers read its
     * customer id to tell the owner from guests, so they expect it to be set by then.
     */
    ToRoomBO toRoomBO;
    @BindView(R.id.tv_close_show)
    TextView tvCloseShow;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    /**
     * Holds the last add-song dialog shown, so that later song-list results and hiddenPlayView can
     * update its count of added songs. It stays null until toAddSong runs once.
     */
    private AddSongDailongFragment addSongDailongFragment;
    @BindView(R.id.rl_play_view)
    RelativeLayout rlPlayView;
    @BindView(R.id.rl_add_song)
    RelativeLayout rlAddSong;
    @BindView(R.id.rl_setting_play)
    RelativeLayout rlSettingPlay;
    @BindView(R.id.tv_play_state)
    TextView tvPlayState;
    @BindView(R.id.ll_pause)
    LinearLayout llPause;
    @BindView(R.id.ll_next_song)
    LinearLayout llNextSong;
    @BindView(R.id.tv_play_time)
    TextView tvPlayTime;
    @BindView(R.id.bar_play_progress)
    BubbleSeekBar barPlayProgress;
    @BindView(R.id.bar_voices)
    BubbleSeekBar barVoices;
    @BindView(R.id.bar_accompaniment)
    BubbleSeekBar barAccompaniment;
    @BindView(R.id.rv_gift_user)
    RecyclerView rvGiftUser;
    /**
     * Horizontal list of gift-ranking users, refreshed by setGankList.
     */
    private GiftRankingUserListAdapter giftRankingUserListAdapter;
    /**
     * Horizontal list of microphone users; setRoomMember, onMemberExited, setHostUi, removeHostUi
     * and the "go_out" event all change it.
     */
    private MicrophoneUserListAdapter microphoneUserListAdapter;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.iv_play_state_icon)
    ImageView ivPlayStateIcon;
    @BindView(R.id.ll_add_song)
    LinearLayout llAddSong;
    @BindView(R.id.tv_add_song)
    TextView tvAddSong;
    @BindView(R.id.fl_frame)
    FrameLayout frameLayout;
    @BindView(R.id.tv_public_bar_content)
    TextView tvPublicBarContent;
    @BindView(R.id.tv_pulic_bar)
    TextView tvPulicBar;
    @BindView(R.id.iv_edit_bar)
    ImageView ivEditBar;
    @BindView(R.id.rv_chat_view)
    RecyclerView rvChatView;
    @BindView(R.id.tv_to_microphone)
    TextView tvToMicrophone;
    @BindView(R.id.rl_pulic_bar)
    RelativeLayout rlPulicBar;
    @BindView(R.id.iv_gift_view)
    CircleImageView ivGiftView;
    @BindView(R.id.iv_share_view)
    CircleImageView ivShareView;
    @BindView(R.id.iv_microphone_view)
    CircleImageView ivMicrophoneView;
    @BindView(R.id.rl_buttom_view)
    RelativeLayout rlButtomView;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * Vertical chat list; addMessage adds to it and then scrolls to the end.
     */
    private KtvRoomChatAdapter ktvRoomChatAdapter;
    @BindView(R.id.iv_add_microphone)
    ImageView addMicroPhone;
    @BindView(R.id.iv_util_room)
    ImageView ivUtilRoom;
    @BindView(R.id.tv_original)
    TextView tvOriginal;
    @BindView(R.id.ll_accompaniment)
    LinearLayout llAccompaniment;
    /**
     * 从悬浮窗进来
     */
    public static final String FROM_TO_SUSPENSION = "from_to_suspension";
    /**
     * 是否是从悬浮窗进来的
     */
    private boolean isFormSuspension = false;
    /**
     * Original-vocal switch, starting at true. The label always shows the opposite action: true
     * shows text_not_original and false shows text_original. setAgainOpenRoomView restores it when
     * the room is reopened.
     */
    private boolean isOiginal = true;
    /**
     * Registered in initView, then unregistered and set to null in onDestroy so it is never
     * unregistered twice.
     */
    VolumeReceiver mVolumeReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets the window flags before super.onCreate. Plain assignment replaces any flags already
        // there rather than adding to them: NO_LIMITS lets the window extend past the screen
        // decorations, and NOT_TOUCH_MODAL lets touches outside it reach the windows behind.
        getWindow().getAttributes().flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Keeps the screen awake for the whole time the room is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ktv_room;
    }

    /**
     * Chooses the presenter before the views exist. If the intent comes from the floating window
     * and CachePesenter still holds a presenter, that same presenter and its live room session are
     * reused and marked with setNeedClear(true), the opposite of the false that packUpRoom sets.
     * If the flag is set but the cache is empty, the room has gone: a toast shows and finish() is
     * called, yet a new presenter is still built so the method never returns null.
     */
    @Override
    protected KtvRoomPresenter createPresenter() {
        isFormSuspension = getIntent().getBooleanExtra(FROM_TO_SUSPENSION, false);
        KtvRoomPresenter ktvRoomPresenter;
        if (isFormSuspension && CachePesenter.ktvRoomPresenter != null) {
            CachePesenter.ktvRoomPresenter.setNeedClear(true);
            ktvRoomPresenter = CachePesenter.ktvRoomPresenter;
        } else {
            if (isFormSuspension && CachePesenter.ktvRoomPresenter == null) {
                showToast(getString(R.string.text_chatRoomDestroyed));
                finish();
            }
            ktvRoomPresenter = new KtvRoomPresenter();
        }
        return ktvRoomPresenter;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Sets up the three lists first, then asks for audio, camera and storage permissions. Throwing
     * inside doOnNext when permission is refused turns the stream into an error, doOnError shows
     * its message as a toast, and EmptyObserver just consumes the stream.
     */
    @Override
    protected void initView() {
        initAdapter();
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(aBoolean -> {
                    if (!aBoolean) {
                        // 没有获取到权限
                        throw new TimeoutException(getString(R.string.text_open_permissions_message));
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(throwable.getMessage());
                    }
                })
                .subscribe(new EmptyObserver());
        IntentFilter intentFilter = new IntentFilter();
        // The system volume-change broadcast action, matched again by
        // VolumeReceiver.isReceiveVolumeChange.
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        mVolumeReceiver = new VolumeReceiver(this);
        registerReceiver(mVolumeReceiver, intentFilter);
        // Each of the three seek bars acts only in getProgressOnActionUp, so the presenter gets
        // one value when the finger lifts and not every step of a drag. This bar sets the
        // microphone volume.
        barVoices.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                mPresenter.setMicrophoneVolume(progress);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });
        // Accompaniment bar: its released value goes to setPlayVolume.
        barAccompaniment.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                mPresenter.setPlayVolume(progress);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });
        // Playback-position bar: its released value goes to setPlayPositon. setInitView disables
        // it for anyone who is not the owner.
        barPlayProgress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                mPresenter.setPlayPositon(progress);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });
    }

    @Override
    protected void initData(Intent intent) {
        initRoomData();
    }

    /**
     * On a normal entry the ToRoomBO must be in the "to_room_bean" extra, and only its uuid is
     * sent to queryRoomInfo. When coming back from the floating window the room is taken from the
     * presenter and the views are set up at once, with no query.
     */
    private void initRoomData() {
        if (!isFormSuspension) {
            toRoomBO = (ToRoomBO) getIntent().getSerializableExtra("to_room_bean");
            mPresenter.queryRoomInfo(toRoomBO.getUuid());
        } else {
            toRoomBO = mPresenter.getToRoomBO();
            setInitView(toRoomBO);
        }
    }

    @Override
    public void setInitView(ToRoomBO roomBO) {
        toRoomBO = roomBO;
        if (toRoomBO != null) {
            if (toRoomBO.getCustomer_id().equals(SpManager.getInstance().getCustomerID())) {
                // 设置默认的音量
                setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            }
            if (!SpManager.getInstance().getCustomerID().equals(toRoomBO.getCustomer_id())) {
                barPlayProgress.setEnabled(false);
            }
            // A fresh room gets its properties set from the ToRoomBO. A reopened one only asks the
            // presenter to push its current settings, so the running session keeps its state.
            if (!isFormSuspension) {
                mPresenter.setRoomProperties(toRoomBO);
            } else {
                mPresenter.upToRoomSetting();
            }
            Glide.with(this).load(toRoomBO.getCustomer_img()).error(R.drawable.ic_def_user_icon).into(ivUserIcon);
            tvUserName.setText(toRoomBO.getOwnerName());
            if (TextUtils.equals(toRoomBO.getCustomer_id(), SpManager.getInstance().getCustomerID())) {
                tvAttention.setVisibility(View.GONE);
            } else {
                setting.setVisibility(View.GONE);
                if (toRoomBO.isFollow()) {
                    tvAttention.setText(getString(R.string.text_attention_sucess));
                } else {
                    tvAttention.setText(getString(R.string.text_attention));
                }
            }
        }
    }

    /**
     * All three lists use their own LinearLayoutManager, because a layout manager can belong to
     * only one RecyclerView. The microphone row has nested scrolling turned off so it does not
     * take scroll gestures from its parent.
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvUser.setNestedScrollingEnabled(false);
        rvUser.setLayoutManager(linearLayoutManager);
        microphoneUserListAdapter = new MicrophoneUserListAdapter();
        rvUser.setAdapter(microphoneUserListAdapter);
        LinearLayoutManager linearLayoutManagerGif = new LinearLayoutManager(this);
        linearLayoutManagerGif.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGiftUser.setLayoutManager(linearLayoutManagerGif);
        giftRankingUserListAdapter = new GiftRankingUserListAdapter();
        rvGiftUser.setAdapter(giftRankingUserListAdapter);
        LinearLayoutManager chatLinearLayout = new LinearLayoutManager(this);
        chatLinearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rvChatView.setLayoutManager(chatLinearLayout);
        ktvRoomChatAdapter = new KtvRoomChatAdapter();
        rvChatView.setAdapter(ktvRoomChatAdapter);
    }

    @Override
    public void initData() {
        mPresenter.gitfRank();
        mPresenter.chooseSongList();
        mPresenter.roomberList();
    }

    @Override
    public void followSucess() {
        tvAttention.setText(getString(R.string.text_attention_sucess));
    }

    @Override
    public void voidFollowSucess() {
        tvAttention.setText(getString(R.string.text_attention));
    }

    /**
     * Sticky, so the last posted EvenBusBO is delivered right after registration even if it was
     * posted earlier; it runs on the main thread. The key string picks the action, and the
     * branches are tried in order, with only the first match running.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void change(EvenBusBO evenBusBO) {
        if (TextUtils.equals(evenBusBO.getKey(), "update_room_public_bar_sucess")) {
            mPresenter.fetchChatRoomAnnouncement();
        } else if (TextUtils.equals(evenBusBO.getKey(), "notice_all_UPDATE")) {
            // Refreshes the local lists first, then passes the update on through the presenter.
            noticeAllUpdate();
            mPresenter.noticeAllUpdate();
        } else if (TextUtils.equals(evenBusBO.getKey(), "remove_song_sucess")) {
            mPresenter.chooseSongList();
        } else if (TextUtils.equals(evenBusBO.getKey(), "top_song_sucess")) {
            mPresenter.chooseSongList();
        } else if (TextUtils.equals(evenBusBO.getKey(), "room_send_message")) {
            mPresenter.sendMessage((String) evenBusBO.getT());
        } else if (TextUtils.equals("top_microPhone", evenBusBO.getKey())) {
            ChatRoomMessageBO chatRoomMessageBO = (ChatRoomMessageBO) evenBusBO.getT();
            mPresenter.requestMicrophone(chatRoomMessageBO);
        } else if (evenBusBO.getKey().equals("room_pack_up")) {
            packUpRoom();
        } else if (evenBusBO.getKey().equals("setting_room_privite")) {
            mPresenter.setPrivate();
        } else if (evenBusBO.getKey().equals("settings_room_open")) {
            mPresenter.setOpen();
        } else if (evenBusBO.getKey().equals("add_song_sucess")) {
            mPresenter.sendMessage(getString(R.string.text_add_song_message, evenBusBO.getT().toString()));
        } else if (TextUtils.equals("chat_user_icon_click", evenBusBO.getKey())) {
            // The owner tapping another user's icon opens the moderation dialog. Anyone else, or
            // the owner tapping their own message, opens that user's home page. For example, a
            // guest tapping the owner's icon goes to the home page.
            ChatRoomMessageBO chatRoomMessageBO = (ChatRoomMessageBO) evenBusBO.getT();
            if (TextUtils.equals(toRoomBO.getCustomer_id(), SpManager.getInstance().getCustomerID()) && (!TextUtils.equals(toRoomBO.getCustomer_id(), chatRoomMessageBO.getFromUserId()))) {
                operUser(chatRoomMessageBO);
            } else {
                Intent intent = new Intent(this, PresonalHomePageActivity.class);
                intent.putExtra("key_user_id", chatRoomMessageBO.getFromUserId());
                startActivity(intent);
            }
        } else if (TextUtils.equals("go_out", evenBusBO.getKey())) {
            // Removes the member through the presenter and also drops them from the local
            // microphone list at once.
            ChatRoomMessageBO chatRoomMessageBO = (ChatRoomMessageBO) evenBusBO.getT();
            // 移出房间

            mPresenter.removeChatRoomMembers(chatRoomMessageBO.getFromUserId());
            microphoneUserListAdapter.removeUser(chatRoomMessageBO);
        } else if (TextUtils.equals("cyahte_microphone", evenBusBO.getKey())) {
            ChatRoomMessageBO chatRoomMessageBO = (ChatRoomMessageBO) evenBusBO.getT();
            mPresenter.invitationSing(chatRoomMessageBO);
        } else if ("send_gift".equals(evenBusBO.getKey())) {
            // Sends the gift, then asks again for the ranking so the gift list shows the change.
            mPresenter.sendGift(evenBusBO.getT().toString());
            mPresenter.gitfRank();
        }else if ("key_login_invalid".equals(evenBusBO.getKey())){
            mPresenter.exitRoom();
        }
    }

    /**
     * Turns the room into a floating bubble and finishes the activity while the presenter stays
     * alive in CachePesenter. From Android M on, the overlay permission must already be granted:
     * if it is missing, the settings screen opens, a toast shows, and the room stays as it is.
     */
    private void packUpRoom() {
        // 先判断是否有悬浮窗口的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            startActivity(intent);
            showToast(getString(R.string.text_open_permissions_message));
        } else {
            // Empties the playback container first, the same FrameLayout that getFragment hands
            // out.
            frameLayout.removeAllViews();
            WindowManager wm = getWindowManager();
            Display defaultDisplay = wm.getDefaultDisplay();
            Point point = new Point();
            // 获取屏幕的宽高
            defaultDisplay.getSize(point);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_up_room_view, null);
            CircleImageView userIconView = view.findViewById(R.id.ic_up_user_icon);
            // Loads with the application context because this activity finishes at the end of the
            // method while the bubble lives on.
            Glide.with(GymooApplication.getContext()).load(toRoomBO.getCustomer_img()).error(R.drawable.ic_def_user_icon).into(userIconView);
            TextView textView = view.findViewById(R.id.tv_name);
            // Type "1" is labelled "KTV"; every other type uses the voice-room text.
            String name = getString(R.string.text_back_room, toRoomBO.getOwnerName(), toRoomBO.getType().equals("1") ? "KTV" : getString(R.string.text_recreation_type_voice));
            textView.setText(name);
            // Reopens the room with FROM_TO_SUSPENSION so createPresenter reuses the cached
            // presenter, then removes the bubble.
            textView.setOnClickListener(view1 -> {
                Intent intent = new Intent(GymooApplication.getContext(), KtvRoomAcitivy.class);
                intent.putExtra(KtvRoomAcitivy.FROM_TO_SUSPENSION, true);
                startToActivity(intent);
                FloatWindow.get().hide();
                FloatWindow.destroy();

            });
            ImageView ivClose = view.findViewById(R.id.iv_close);
            // Closing from the bubble deletes the room for its owner and only exits it for a
            // guest, then clears both cache fields. These fields are read here safely because they
            // are set below, before the bubble can be tapped.
            ivClose.setOnClickListener(view2 -> {
                if (TextUtils.equals(CachePesenter.toRoomBO.getCustomer_id(), SpManager.getInstance().getCustomerID()))
                    CachePesenter.ktvRoomPresenter.delectRoom();
                else
                    CachePesenter.ktvRoomPresenter.exitRoom();
                FloatWindow.get().hide();
                FloatWindow.destroy();
                CachePesenter.ktvRoomPresenter = null;
                CachePesenter.toRoomBO = null;
            });
            // Tapping the icon toggles between the collapsed icon and the expanded view with name
            // and close button, moving the window left or right so that it stays on screen.
            userIconView.setOnClickListener(clickListener -> {
                if (ivClose.getVisibility() == View.GONE) {
                    textView.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.VISIBLE);
                    FloatWindow.get().updateX(point.x - getResources().getDimensionPixelOffset(R.dimen.sw_302dp));
                } else {
                    textView.setVisibility(View.GONE);
                    ivClose.setVisibility(View.GONE);
                    FloatWindow.get().updateX(point.x - getResources().getDimensionPixelOffset(R.dimen.sw_96dp));
                }
            });
            FloatWindow
                    .with(getApplicationContext())
                    .setView(view)
                    .setX(point.x - getResources().getDimensionPixelOffset(R.dimen.sw_96dp))                    //相对于屏幕左边的x坐标
                    .setY(1, 0.5f)     //相对于屏幕上方的y坐标
                    .setDesktopShow(true)                        //桌面显示
                    .setMoveType(1)
                    .build();
            FloatWindow.get().show();
            // The presenter and room are cached before finish(). setNeedClear(false) marks the
            // presenter to be kept, and createPresenter turns it back to true when the room is
            // reopened.
            CachePesenter.ktvRoomPresenter = mPresenter;
            CachePesenter.ktvRoomPresenter.setNeedClear(false);
            CachePesenter.toRoomBO = toRoomBO;
            finish();
        }
    }

    /**
     * One handler for every clickable control. ClickUtil.check() guards several cases against
     * repeated taps; pause and microphone return early from inside the switch.
     */
    @SuppressLint("CheckResult")
    @OnClick({R.id.iv_user_icon, R.id.tv_close_show, R.id.tv_close_play_setting, R.id.iv_close_room, R.id.iv_setting_play, R.id.iv_play_state_icon, R.id.ll_pause,
            R.id.ll_next_song, R.id.tv_to_microphone, R.id.iv_edit_bar, R.id.iv_add_microphone, R.id.ll_send_message, R.id.ll_add_song, R.id.iv_gift_view, R.id.iv_share_view,
            R.id.iv_microphone_view, R.id.iv_gift, R.id.iv_util_room, R.id.tv_attention, R.id.tv_original})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_icon:
                Intent intent = new Intent(this, PresonalHomePageActivity.class);
                intent.putExtra("key_user_id", toRoomBO.getCustomer_id());
                startToActivity(intent);
                break;
            case R.id.tv_original:
                // Only the owner can switch vocals. For example, from true a tap sets false, shows
                // text_original, and calls setOriginal(false).
                if (TextUtils.equals(SpManager.getInstance().getCustomerID(), toRoomBO.getCustomer_id())) {
                    if (isOiginal) {
                        isOiginal = false;
                        tvOriginal.setText(getString(R.string.text_original));
                    } else {
                        isOiginal = true;
                        tvOriginal.setText(getString(R.string.text_not_original));
                    }
                    mPresenter.setOriginal(isOiginal);
                }
                break;
            case R.id.tv_attention:
                // 关注与取消关注
                if (ClickUtil.check()) {
                    mPresenter.follow();
                }
                break;
            // With no room loaded, the screen just finishes. Otherwise the owner closes the room
            // and a guest exits it, the same rule as the back key.
            case R.id.iv_close_room:
                if (ClickUtil.check()) {
                    if (toRoomBO == null) {
                        finish();
                    } else {
                        if (TextUtils.equals(toRoomBO.getCustomer_id(), SpManager.getInstance().getCustomerID())) {
                            mPresenter.closeRoom();
                        } else {
                            mPresenter.exitRoom();
                        }
                    }
                }
                break;
            case R.id.iv_util_room:
                if (ClickUtil.check())
                    setRoomType();
                break;
            case R.id.tv_close_show:
                // Microphone permission is needed before the add-song dialog opens; if it is
                // refused, the error toast shows instead.
                if (ClickUtil.check()) {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                            .doOnNext(aBoolean -> {
                                if (aBoolean) {
                                    toAddSong();
                                } else {
                                    // 没有获取到权限
                                    throw new TimeoutException(getString(R.string.text_open_permissions_message));
                                }
                            })
                            .doOnError(new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    showToast(throwable.getMessage());
                                }
                            })
                            .subscribe(new EmptyObserver());
                }
                break;
            case R.id.iv_setting_play:
                // Switches from the play view to the settings panel. Only the owner has the time
                // and position filled in, from a snapshot the presenter gives; they do not update
                // live here.
                rlSettingPlay.setVisibility(View.VISIBLE);
                rlPlayView.setVisibility(View.INVISIBLE);
                if (toRoomBO.getCustomer_id().equals(SpManager.getInstance().getCustomerID())) {
                    tvPlayTime.setText(mPresenter.getPlayTime());
                    barPlayProgress.setProgress(mPresenter.getPlayPositon());
                }
                break;
            case R.id.ll_add_song:
                if (ClickUtil.check())
                    toAddSong();
                break;
            case R.id.tv_close_play_setting:
                rlSettingPlay.setVisibility(View.INVISIBLE);
                rlPlayView.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_play_state_icon:
                if (ClickUtil.check()) {
                    // The tag holds the pause state: null (never toggled and not restored) counts
                    // as playing, so the first tap pauses; true means paused, and a tap resumes;
                    // false means playing, and a tap pauses.
                    if (ivPlayStateIcon.getTag() == null) {
                        mPresenter.pausePlay();
                        ivPlayStateIcon.setTag(true);
                        ivPlayStateIcon.setImageResource(R.drawable.ic_play);
                        return;
                    }
                    if ((boolean) ivPlayStateIcon.getTag()) {
                        mPresenter.continuePlay();
                        ivPlayStateIcon.setTag(false);
                        ivPlayStateIcon.setImageResource(R.drawable.ic_pause_play);
                    } else {
                        ivPlayStateIcon.setTag(true);
                        mPresenter.pausePlay();
                        ivPlayStateIcon.setImageResource(R.drawable.ic_play);
                    }
                }
                break;
            case R.id.ll_next_song:
                // 切歌
                mPresenter.nextSing();
                break;
            case R.id.iv_edit_bar:
                mPresenter.toEditPublicBarActivity(this);
                break;
            case R.id.iv_add_microphone:
                // 上麦
                showRoomUserList();
                break;
            case R.id.ll_send_message:
                // 弹出评论框
                showSendDialog();
                break;
            case R.id.iv_share_view:
                if (ClickUtil.check()) {
                    showSharePop();
                }
                break;
            case R.id.iv_gift_view:
                if (ClickUtil.check()) {
                    toGivingGift();
                }
                break;
            case R.id.iv_microphone_view:
                // Only the host can toggle the microphone. A null or false tag means open, so a
                // tap mutes by setting the volume to 0 and disabling it. A true tag means muted,
                // so a tap restores the voice bar's value: with barVoices at 60 the volume goes
                // back to 60.
                if (mPresenter.isHost()) {
                    if (ivMicrophoneView.getTag() == null) {
                        showToast(getString(R.string.text_close_microphone_sucess));
                        mPresenter.setMicrophoneVolume(0);
                        ivMicrophoneView.setTag(true);
                        mPresenter.setMicrophoneEnable(false);
                        return;
                    }
                    if (true == (boolean) ivMicrophoneView.getTag()) {
                        mPresenter.setMicrophoneVolume(barVoices.getProgress());
                        ivMicrophoneView.setTag(false);
                        showToast(getString(R.string.text_open_microphone_sucess));
                        mPresenter.setMicrophoneEnable(true);
                    } else {
                        mPresenter.setMicrophoneVolume(0);
                        ivMicrophoneView.setTag(true);
                        showToast(getString(R.string.text_close_microphone_sucess));
                        mPresenter.setMicrophoneEnable(false);
                    }
                }
                break;
            case R.id.iv_gift:
                if (ClickUtil.check()) {
                    startToActivity(new Intent(getAct(), MyBlindBoxActivity.class));
                }
                break;
            case R.id.tv_to_microphone:
                if (ClickUtil.check())
                    mPresenter.sendMicrophoneMessage();
                break;
        }
    }

    @Override
    public void setGankList(List<GiftRankDTO> gankList) {
        giftRankingUserListAdapter.updateRank(gankList);
    }

    @Override
    public void setChooseSongList(List<ChooseSongListDTO.RowsBean> chooseSongListDTO) {
        if (chooseSongListDTO.size() > 0) {
            String myUserId = SpManager.getInstance().getCustomerID();
            // 房主播放点歌列表中的第一首歌
            if (toRoomBO.getCustomer_id().equals(myUserId)) {
                mPresenter.plya(chooseSongListDTO.get(0).getVideo(), chooseSongListDTO.get(0).getUuid());
            }
        }
        if (addSongDailongFragment != null) {
            addSongDailongFragment.setAddNumber(chooseSongListDTO.size());
        }
    }

    @Override
    public void hiddenPlayLayout() {
        rlPlayView.setVisibility(View.GONE);
        rlAddSong.setVisibility(View.GONE);
    }

    @Override
    public void shoPlayView() {
        frameLayout.setVisibility(View.VISIBLE);
        llAddSong.setVisibility(View.GONE);
        frameLayout.invalidate();
        if (SpManager.getInstance().getCustomerID().equals(toRoomBO.getCustomer_id())) {
            setting.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hiddenPlayView() {
        frameLayout.post(() -> {
            frameLayout.setVisibility(View.GONE);
            llAddSong.setVisibility(View.VISIBLE);
            setting.setVisibility(View.GONE);
            if (addSongDailongFragment != null && addSongDailongFragment.isAdded()) {
                addSongDailongFragment.setAddNumber(0);
            }
        });
    }

    /**
     * 读取房间信息，判断是否是房主，不是一些权限
     *
     * @param isRomeowners
     */
    @Override
    public void setNotRomeownersView(boolean isRomeowners) {
        if (!isRomeowners) {
            ivEditBar.setVisibility(View.GONE);
            tvToMicrophone.setVisibility(View.VISIBLE);
            tvOriginal.setVisibility(View.INVISIBLE);
            tvOriginal.setEnabled(false);
            llPause.setVisibility(View.INVISIBLE);
            ivPlayStateIcon.setEnabled(false);
            llNextSong.setVisibility(View.INVISIBLE);
            llNextSong.setEnabled(false);
            barPlayProgress.setVisibility(View.GONE);
            tvPlayTime.setVisibility(View.GONE);
            llAccompaniment.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the add-song dialog with the room uuid, the number of songs already chosen, and
     * whether the user is the owner. Nothing opens before the room is loaded.
     */
    private void toAddSong() {
        if (toRoomBO != null) {
            addSongDailongFragment = AddSongDailongFragment.newInstance(toRoomBO.getUuid(), mPresenter.getChooseSongListDTOSize(), toRoomBO.getCustomer_id().equals(SpManager.getInstance().getCustomerID()));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            addSongDailongFragment.show(transaction, "");
            getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
        }
    }

    /**
     * 去送礼物
     */
    private void toGivingGift() {
        // The gift dialog gets the current host from the presenter along with the room uuid and
        // owner id, so gifts can go to whoever is hosting.
        GiftGivingDialogFragment giftGivingDialogFragment = GiftGivingDialogFragment.newInstance(mPresenter.getHostName(),mPresenter.getHostUserId(),mPresenter.getHostIcon(), toRoomBO.getUuid(), toRoomBO.getCustomer_id());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        giftGivingDialogFragment.show(ft, "");
        getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
    }

    private void operUser(ChatRoomMessageBO chatRoomMessageBO) {
        // The moderation dialog opened by the owner for the user whose chat icon was tapped.
        OperationDialogFragment operationDialogFragment = OperationDialogFragment.newInstance(chatRoomMessageBO.getFromUser(), chatRoomMessageBO.getFromUserId(), chatRoomMessageBO.getFromUserIcon(), chatRoomMessageBO.getFromXhName());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        operationDialogFragment.show(ft, "");
        getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
    }

    private void setRoomType() {
        // Passes the presenter's roomIsOpen() result under "is_private" and the owner flag under
        // "homeowners".
        Intent intent = new Intent(this, SettingsRoomTypeActivity.class);
        intent.putExtra("is_private", mPresenter.roomIsOpen());
        intent.putExtra("homeowners", TextUtils.equals(SpManager.getInstance().getCustomerID(), toRoomBO.getCustomer_id()));
        startToActivity(intent);
    }

    private void showSendDialog() {
        // The comment box. Sent text comes back as the "room_send_message" event.
        SendMssageDialogFragment sendMssageDialogFragment = new SendMssageDialogFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        sendMssageDialogFragment.show(ft, "");
        getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();

    }

    private void showRoomUserList() {
        // The member list used to bring people on the microphone, scoped to this room and its
        // owner.
        UserListDialogFragment userListDialogFragment = UserListDialogFragment.newInstance(toRoomBO.getUuid(), toRoomBO.getCustomer_id());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        userListDialogFragment.show(ft, "");
        getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
    }

    @Override
    public void updateChatRoomAnnouncement(String announcement) {
        tvPublicBarContent.post(() -> tvPublicBarContent.setText(announcement));
    }

    @Override
    public void addMessage(ChatRoomMessageBO chatRoomMessageBO) {
        // Adds the message through the UI queue, then scrolls 500 ms later so the new item is
        // already added and laid out. With 10 items it scrolls to position 9.
        rvChatView.post(() -> ktvRoomChatAdapter.addMessage(chatRoomMessageBO));
        rvChatView.postDelayed(() -> {
            rvChatView.scrollToPosition(ktvRoomChatAdapter.getItemCount() - 1);
        }, 500); //滚动到底部
    }

    @Override
    public void onMemberExited(String hxName) {
        // 成员退出房间
        rvUser.post(() -> microphoneUserListAdapter.userExit(hxName));

    }

    /**
     * 刷新点歌列表、礼物排行和成员列表
     */
    @Override
    public void noticeAllUpdate() {
        mPresenter.chooseSongList();
        mPresenter.gitfRank();
        mPresenter.roomberList();
    }

    @Override
    public void setMicrophoneSucess(String mUserName, String mUserId, String mUserIcon) {
        if (TextUtils.equals(mUserId, SpManager.getInstance().getCustomerID())) {
            tvToMicrophone.post(() -> tvToMicrophone.setVisibility(View.INVISIBLE));
            tvToMicrophone.setEnabled(false);
        }
    }

    @Override
    public void setRoomMember(List<RoomMemerListDTO.RowsBean> roomMemerListDTO) {
        microphoneUserListAdapter.updateMicrophone(roomMemerListDTO);
        for (RoomMemerListDTO.RowsBean rowsBean : roomMemerListDTO) {
            if (rowsBean.getCustomer_id().equals(SpManager.getInstance().getCustomerID())) {
                if (!rowsBean.getCustomer_id().equals(toRoomBO.getCustomer_id())) {
                    if (rowsBean.getIs_say() == 1) {
                        tvToMicrophone.setVisibility(View.INVISIBLE);
                        tvToMicrophone.setEnabled(false);
                    } else {
                        tvToMicrophone.setVisibility(View.VISIBLE);
                        tvToMicrophone.setEnabled(true);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void setHostUi(String userId) {
        rvUser.post(() -> microphoneUserListAdapter.setHostUi(userId));
    }

    @Override
    public void removeHostUi(String userId) {
        rvUser.post(() -> microphoneUserListAdapter.removeHostUi(userId));
    }

    @Override
    public void setPlayProgress(int progress) {
        barPlayProgress.setProgress(progress);
    }

    @Override
    public FrameLayout getFragment() {
        return frameLayout;
    }

    @Override
    public void showMicrophoneRequestView() {// 显示申请上麦
        tvToMicrophone.post(() -> {
            tvToMicrophone.setVisibility(View.VISIBLE);
            tvToMicrophone.setEnabled(true);
        });
    }


    @Override
    public void hiddenMicrophoneRequestView() {
        tvToMicrophone.post(() -> {
            tvToMicrophone.setVisibility(View.INVISIBLE);
            tvToMicrophone.setEnabled(false);
        });
    }

    /**
     * A centered, non-cancelable dialog showing the share code image loaded from the url, so it
     * closes only through cancel or after a save. Saving and sharing both work from the
     * rl_save_view layout.
     */
    private void showShareCircleFriends(String url) {
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.layout_share_circle_friends))
                .setGravity(Gravity.CENTER)
                .setContentWidth(RelativeLayout.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(R.color.colorTransparent)
                .setOnClickListener((shareDialog, view) -> {
                    if (view.getId() == R.id.tv_cancel) {
                        shareDialog.dismiss();
                    } else if (view.getId() == R.id.tv_save_image) {
                        RxPermissions rxPermissions = new RxPermissions(this);
                        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(aBoolean -> {
                                    // 获得存储权限
                                    if (!aBoolean) {
                                        // 没有获取到权限
                                        throw new TimeoutException(getString(R.string.text_open_permissions_message));
                                    }
                                })
                                .map(aBoolean -> {
                                    LinearLayout linearLayout = (LinearLayout) shareDialog.findViewById(R.id.rl_save_view);
                                    linearLayout.setDrawingCacheEnabled(true);
                                    linearLayout.buildDrawingCache();
                                    return Bitmap.createBitmap(linearLayout.getDrawingCache());
                                })
                                .observeOn(Schedulers.io())
                                .doOnNext(bitmap -> FileUtil.saveBit2File(this, bitmap))
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(bitmap -> shareDialog.findViewById(R.id.rl_save_view).setDrawingCacheEnabled(false))
                                .doOnNext(bitmap -> showToast(getString(R.string.text_save_sucess)))
                                .doOnNext(bitmap -> shareDialog.dismiss())
                                .doOnError(throwable -> showToast(throwable.getMessage()))
                                .subscribe(new EmptyObserver());
                    } else if (view.getId() == R.id.tv_share_friends_circle) {
                        if (ClickUtil.check())
                            GymooApplication.getWxApi().sendReq(ShareWxUtil.createShareImage(shareDialog.findViewById(R.id.rl_save_view)));
                    }
                })
                .setCancelable(false)
                .create();
        ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_share_code);
        Glide.with(this).load(url).into(imageView);
        dialog.show();
    }

    @Override
    public void setUrl(ShareDTO shareDTO) {
        showShareCircleFriends(shareDTO.getUrl());
    }

    /**
     * A bottom share sheet. The friends option sends a program share for this room's uuid at once.
     * The circle option dismisses the sheet and asks the presenter for a share url, which arrives
     * later in setUrl.
     */
    private void showSharePop() {
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.pop_share_view))
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.xml_shape_presnal_xtab_bg)
                .setOnClickListener((shareDialog, view) -> {
                    if (view.getId() == R.id.tv_cancel) {
                        shareDialog.dismiss();
                    } else if (view.getId() == R.id.tv_share_friends) {
                        SendMessageToWX.Req req = ShareWxUtil.createShareProgram(toRoomBO.getUuid(), 2);
                        GymooApplication.getWxApi().sendReq(req);
                    } else if (view.getId() == R.id.tv_share_friends_circle) {
                        if (ClickUtil.check()) {
                            shareDialog.dismiss();
                            mPresenter.getShareUrl();
                        }
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    @Override
    public void setAgainOpenRoomView(boolean isOrgVoice, boolean isOpenMicrophone, int voicesVolume, int mediaVoiceVolum, int playState) {
        isOiginal = isOrgVoice;
        if (isOrgVoice) {
            tvOriginal.setText(getString(R.string.text_not_original));
        } else {
            tvOriginal.setText(getString(R.string.text_original));
        }
        if (isOpenMicrophone) {
            ivMicrophoneView.setTag(false);
        } else {
            ivMicrophoneView.setTag(true);
        }
        barVoices.setProgress(voicesVolume);
        barAccompaniment.setProgress(mediaVoiceVolum);
        if (playState == 4) {
            ivPlayStateIcon.setTag(true);
            ivPlayStateIcon.setImageResource(R.drawable.ic_play);
        } else {
            ivPlayStateIcon.setTag(false);
            ivPlayStateIcon.setImageResource(R.drawable.ic_pause_play);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (toRoomBO == null) {
                    finish();
                } else {
                    if (TextUtils.equals(toRoomBO.getCustomer_id(), SpManager.getInstance().getCustomerID())) {
                        mPresenter.closeRoom();
                    } else {
                        mPresenter.exitRoom();
                    }
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (toRoomBO != null) {
            if (toRoomBO.getCustomer_id().equals(SpManager.getInstance().getCustomerID())) {
                // 设置默认的音量
                setVolumeControlStream(AudioManager.STREAM_MUSIC);
            }
        }
        if (mVolumeReceiver != null) {
            unregisterReceiver(mVolumeReceiver);
            mVolumeReceiver = null;
        }
    }

    /**
     * An inner class, so it calls the activity's mPresenter directly. The AudioManager is fetched
     * once, when the receiver is built.
     */
    public class VolumeReceiver extends BroadcastReceiver {
        AudioManager mAudioManager;

        public VolumeReceiver(Context context) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the voice-call stream, the one the owner's volume keys control. At 1 or lower
            // the presenter is muted, and at 2 or higher it is unmuted; for example, stepping down
            // from 2 to 1 mutes it.
            if (isReceiveVolumeChange(intent)) {
                // 当前系统音量
                int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                if (volume <= 1) {
                    mPresenter.setMute(true);
                } else {
                    mPresenter.setMute(false);
                }
            }
        }

        /**
         * Checks the action again even though the filter already matches it; a missing action
         * counts as no change.
         */
        private boolean isReceiveVolumeChange(Intent intent) {
            return intent.getAction() != null
                    && intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION");
        }
    }

}
