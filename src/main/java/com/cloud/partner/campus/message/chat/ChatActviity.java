/*
 * Runs a one-to-one chat screen on the EMClient chat SDK. It reads the peer's chat account,
 * display name, avatar and app user id from the Intent, shows them in its own header, and embeds
 * MyEaseChatFragment for that conversation. It registers with ChatMessageListenerManager so that
 * incoming message callbacks reach this activity, which passes them on to the fragment. Gifts go
 * through EventBus in two steps: the fragment's gift item opens GiftGivingDialogFragment, and a
 * "send_gift" event sends a custom message and refreshes the list. onDestroy unregisters the
 * listener and posts an event asking for the message list to update.
 */
package com.cloud.partner.campus.message.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.chat.ChatMessageListenerManager;
import com.cloud.partner.campus.chat.MyChatListener;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.GiftGivingDialogFragment;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;
import com.zenrora.framework.mvp.IBasePresenter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天页面
 */
public class ChatActviity extends MVPActivityImpl implements MyChatListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_to_room)
    TextView tvToRoom;
    @BindView(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    MyEaseChatFragment chatFragment;
    private String userId;
    private String userName;
    private String userIcon;
    private String toChatUsername;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // RxPermissions emits false when any of the three permissions is refused. Throwing inside
        // doOnNext turns that into an error, so doOnError shows the localized message as a toast.
        new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).doOnNext(aBoolean -> {
            if (!aBoolean) {
                throw new TimeoutException(getString(R.string.text_open_permissions_message));
            }
        }).doOnError(throwable -> showToast(throwable.getMessage())).subscribe(new EmptyObserver());
        // toChatUsername is the chat-SDK account, used for the conversation and as the message
        // recipient. userId is the app user id, used to open profile pages.
        toChatUsername = getIntent().getStringExtra("to_chat_user_name");
        userName = getIntent().getStringExtra("to_chat_user_name_local");
        userIcon = getIntent().getStringExtra("to_chat_user_image_local");
        userId = getIntent().getStringExtra("to_chat_user_id");
        tvUserName.setText(userName);
        Glide.with(this).load(userIcon).error(R.drawable.ic_def_user_icon).into(ivUserIcon);
        chatFragment = new MyEaseChatFragment();
        Bundle args = new Bundle();
        // The fragment is keyed by the chat account in toChatUsername, not by the app user id.
        args.putInt("chatType", 1);
        args.putString("userId", toChatUsername);
        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        chatFragment.hideTitleBar();
        // It registers under the class name, which is the same key onDestroy passes when
        // unregistering.
        ChatMessageListenerManager.getInstance().requestListener(getClass().getName(), this);
        chatFragment.setChatFragmentHelper(new EaseChatFragment.EaseChatFragmentHelper() {
            @Override
            public void onSetMessageAttributes(EMMessage message) {

            }

            @Override
            public void onEnterToChatDetails() {
            }

            @Override
            public void onAvatarClick(String username) {

                Intent intent = new Intent(ChatActviity.this, PresonalHomePageActivity.class);
                // The clicked name is compared, ignoring case, with the signed-in user's chat
                // name. A match opens the user's own profile by customer id; any other name opens
                // the peer's profile by userId.
                if (username.equalsIgnoreCase(SpManager.getInstance().getHxName())) {
                    intent.putExtra("key_user_id", SpManager.getInstance().getCustomerID());
                } else {
                    intent.putExtra("key_user_id", userId);
                }
                startToActivity(intent);
            }

            @Override
            public void onAvatarLongClick(String username) {
            }

            @Override
            public boolean onMessageBubbleClick(EMMessage message) {
                return false;
            }

            @Override
            public void onMessageBubbleLongClick(EMMessage message) {
            }

            @Override
            public boolean onExtendMenuItemClick(int itemId, View view) {
                return false;
            }

            @Override
            public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
                return null;
            }

        });
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Two keys are handled: "key_chat_to_send_gift", posted by MyEaseChatFragment.toSendGift,
     * opens the gift dialog, and "send_gift" carries the gift content in getT(). Any other key is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toGivingGift(EvenBusBO evenBusBO) {
        if (evenBusBO.getKey().equals("key_chat_to_send_gift")) {
            toGivingGift();
        } else if ("send_gift".equals(evenBusBO.getKey())) {
            String messageContent = evenBusBO.getT().toString();
            sendGift(messageContent);
        }
    }


    /**
     * Sends a CUSTOM message with event "4", addressed to toChatUsername as a single chat. Its
     * params hold the sender's name, icon and customer id from SpManager plus the gift content.
     * onMessageReceived reads the content back from key_from_message_content. The list is
     * refreshed afterwards so the sent message appears.
     */
    private void sendGift(String messageContent) {
        EMMessage customMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody customBody = new EMCustomMessageBody("4");
        Map<String, String> params = new HashMap<>();
        params.put("key_from_user_name", SpManager.getInstance().getUserName());
        params.put("key_from_user_icon", SpManager.getInstance().getUserIcon());
        params.put("key_from_user_id", SpManager.getInstance().getCustomerID());
        params.put("key_from_message_content", messageContent);
        customBody.setParams(params);
        customMessage.addBody(customBody);
        customMessage.setTo(toChatUsername);
        customMessage.setChatType(EMMessage.ChatType.Chat);
        EMClient.getInstance().chatManager().sendMessage(customMessage);
        createGiftView(messageContent);
    }


    /**
     * Refreshes the embedded fragment's message list through MyEaseChatFragment.update().
     */
    private void createGiftView(String messageContent) {
        chatFragment.update();
    }

    /**
     * 2500 is not one of the Toast LENGTH constants, so the lint check is suppressed for this
     * method.
     */
    @SuppressLint("WrongConstant")
    public void showGift(Context context, View view) {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(2500);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Back closes the screen and the avatar opens the peer's profile. The room text posts
     * "to_fans_room" with userId for another subscriber to handle.
     */
    @OnClick({R.id.iv_back, R.id.tv_to_room, R.id.iv_user_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_user_icon:
                Intent intent = new Intent(this, PresonalHomePageActivity.class);
                intent.putExtra("key_user_id", userId);
                startToActivity(intent);
                break;
            case R.id.tv_to_room:
                EventBus.getDefault().post(EvenBusBO.builder().key("to_fans_room").t(userId).build());
                break;
        }
    }

    /**
     * The fragment receives the whole batch first. Then each CUSTOM message that is not yet
     * delivered triggers a refresh of its own, so a batch with two such messages refreshes twice.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        chatFragment.onMessageReceived(messages);
        for (EMMessage emMessage : messages) {
            if (emMessage.getType() == EMMessage.Type.CUSTOM && !emMessage.isDelivered()) {
                EMCustomMessageBody txtBody = (EMCustomMessageBody) emMessage.getBody();
                String gift = txtBody.getParams().get("key_from_message_content");
                createGiftView(gift);
            }
        }
    }

    /**
     * This callback and the ones after it pass the event on to chatFragment unchanged, so it can
     * update its rows.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        chatFragment.onCmdMessageReceived(messages);
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        chatFragment.onMessageRead(messages);
    }

    @Override
    public void onMessageDelivered(List<EMMessage> message) {
        chatFragment.onMessageDelivered(message);
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        chatFragment.onMessageRecalled(messages);
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        chatFragment.onMessageChanged(message, change);
    }


    /**
     * The dialog receives the peer's name, id and icon, with the last two arguments null. It is
     * shown through a transaction with a fade transition and an empty tag.
     */
    private void toGivingGift() {
        GiftGivingDialogFragment giftGivingDialogFragment = GiftGivingDialogFragment.newInstance(userName, userId, userIcon, null, null);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        giftGivingDialogFragment.show(ft, "");
        getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
    }

    /**
     * Unregistering under the initView key stops the manager from calling this finished activity.
     * The posted "key_pudate_message_list" event lets subscribers reload their conversation list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatMessageListenerManager.getInstance().unRequestLister(getClass().getName());
        EventBus.getDefault().post(EvenBusBO.builder().key("key_pudate_message_list").build());
    }
}
