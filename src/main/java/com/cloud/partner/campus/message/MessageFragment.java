/*
 * Builds the Message tab's chat list from the chat client's local conversations and keeps that
 * list current. initView registers the fragment with ChatMessageListenerManager, fills the list
 * once, then asks the presenter for all members. When the members arrive, setAllMember passes them
 * to ChatUserHelper and rebuilds the list, so the rows gain names and icons. Chat callbacks and
 * the update event run the same rebuild, and each rebuild replaces the whole list. A room request
 * from a row or from an event goes to the presenter's toFansRoom.
 */
package com.cloud.partner.campus.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.message.MessageHomeAdapter;
import com.cloud.partner.campus.bo.ChatListBO;
import com.cloud.partner.campus.chat.ChatMessageListenerManager;
import com.cloud.partner.campus.chat.ChatUserHelper;
import com.cloud.partner.campus.chat.MyChatListener;
import com.cloud.partner.campus.dto.FansList;
import com.cloud.partner.campus.dto.RoomMemerListDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.evenbus.EventBusConstant;
import com.cloud.partner.campus.message.comments.CommentsActivity;
import com.cloud.partner.campus.message.fans.FansContact;
import com.cloud.partner.campus.message.fans.FansListActivity;
import com.cloud.partner.campus.message.fans.FansPresenterPresenter;
import com.cloud.partner.campus.message.notice.SystemNoticeActivity;
import com.cloud.partner.campus.mvp.MvpFragmentImp;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The Message tab: the entries to comments, fans and system notices, and one row per chat
 * conversation, newest first. A room button on a row or in a chat opens that user's room.
 */
public class MessageFragment extends MvpFragmentImp<FansPresenterPresenter> implements FansContact.View, MyChatListener {

    @BindView(R.id.rv_message_list)
    RecyclerView rvMessageList;

    /**
     * Created in initView. updateConversations writes into it, so no rebuild may run before
     * initView.
     */
    private MessageHomeAdapter messageHomeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected FansPresenterPresenter createPresenter() {
        return new FansPresenterPresenter();
    }

    /**
     * Returning true lets onMessageEvent receive EvenBusBO posts.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        rvMessageList.setLayoutManager(new LinearLayoutManager(getContext()));
        messageHomeAdapter = new MessageHomeAdapter();
        // A row's room button passes its user id straight to the presenter.
        messageHomeAdapter.setOnUserRoom(userId -> mPresenter.toFansRoom(userId));
        rvMessageList.setAdapter(messageHomeAdapter);
        // Registered under the class name, the same key that onDestroyView uses to remove it.
        ChatMessageListenerManager.getInstance().requestListener(getClass().getName(), this);
        // This first build uses whatever ChatUserHelper already holds. setAllMember rebuilds the
        // list once the members arrive.
        updateConversations();
        mPresenter.allMemberList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener that initView added. Without this, chat callbacks would keep
        // calling a fragment whose view is gone.
        ChatMessageListenerManager.getInstance().unRequestLister(getClass().getName());
    }

    @OnClick({R.id.tv_to_comments, R.id.tv_to_fans, R.id.tv_to_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_to_comments:
                startToActivity(new Intent(getContext(), CommentsActivity.class));
                break;
            case R.id.tv_to_fans:
                startToActivity(new Intent(getContext(), FansListActivity.class));
                break;
            case R.id.tv_to_notice:
                startToActivity(new Intent(getContext(), SystemNoticeActivity.class));
                break;
        }
    }

    /**
     * MAIN mode delivers events on the UI thread, so the list can be rebuilt here directly,
     * without posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EvenBusBO evenBusBO) {
        switch (evenBusBO.getKey()) {
            case EventBusConstant.KEY_UPDATE_MESSAGE_LIST:
                updateConversations();
                break;
            case EventBusConstant.KEY_JPUSH_TO_NOTICE:
                startToActivity(new Intent(getContext(), SystemNoticeActivity.class));
                break;
            case EventBusConstant.TO_FANS_ROOM:
                // The payload's toString is used as the user id, so getT() must not be null for
                // this key.
                mPresenter.toFansRoom(evenBusBO.getT().toString());
                break;
        }
    }

    /**
     * One row per conversation that has a message; names and icons come from ChatUserHelper.
     */
    private void updateConversations() {
        // Formats the month, day, hour and minute, each as two digits, in the device locale.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        List<ChatListBO> chatList = new ArrayList<>();
        // getAllConversations returns a map and only its values are walked, so the order here is
        // unspecified until the sort below.
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            EMMessage lastMessage = conversation.getLastMessage();
            // A conversation with no last message gets no row.
            if (lastMessage == null) {
                continue;
            }
            // ChatUserHelper turns the name of the message's type into an int code.
            int contentType = ChatUserHelper.getInstance().checkMessageType(lastMessage.getType().name());
            // Only code 1 reads the body as a text body, and any other code shows empty content.
            // longTime keeps the raw milliseconds for sorting, while contentTime is only for
            // display.
            ChatListBO chatListBO = ChatListBO.builder()
                    .hxUserName(conversation.conversationId())
                    .contentType(contentType)
                    .content(contentType == 1 ? ((EMTextMessageBody) lastMessage.getBody()).getMessage() : "")
                    .contentTime(format.format(new Date(lastMessage.getMsgTime())))
                    .longTime(lastMessage.getMsgTime())
                    .notOpenMessage(conversation.getUnreadMsgCount())
                    .build();
            // The row that is added is whatever getUser returns for this conversation id, given
            // the chat data built above.
            chatList.add(ChatUserHelper.getInstance().getUser(conversation.conversationId(), chatListBO));
        }
        // Comparing b before a puts larger times first, so times 200 and 100 sort as 200, 100.
        // Long.compare also avoids the overflow that subtracting two longs and casting the result
        // to int could cause.
        Collections.sort(chatList, (a, b) -> Long.compare(b.getLongTime(), a.getLongTime()));
        // Hands the adapter the full new list, including when it is empty because no conversation
        // had messages.
        messageHomeAdapter.update(chatList);
    }

    /**
     * View.post runs the rebuild on the UI thread, whichever thread the chat callback arrived on.
     * A null rvMessageList skips the refresh.
     */
    private void refreshOnMainThread() {
        if (rvMessageList != null) {
            rvMessageList.post(this::updateConversations);
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        refreshOnMainThread();
    }

    /**
     * Left empty, so command messages don't rebuild the list.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        refreshOnMainThread();
    }

    /**
     * Left empty, so deliveries and message changes don't rebuild the list either.
     */
    @Override
    public void onMessageDelivered(List<EMMessage> message) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        refreshOnMainThread();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    /**
     * Fans-list callbacks of FansContact.View. This fragment only requests allMemberList, so these
     * callbacks stay empty.
     */
    @Override
    public void setFansList(List<FansList.RowsBean> rowsBeanList) {
    }

    /**
     * The app's users with their chat names, for the names and icons of the rows.
     */
    @Override
    public void setAllMember(List<RoomMemerListDTO.RowsBean> rowsBeanList) {
        // The helper must hold the members before the rebuild, so that getUser can fill in names
        // and icons.
        ChatUserHelper.getInstance().init(rowsBeanList);
        updateConversations();
    }

    @Override
    public void finshRefresh() {
    }

    @Override
    public void finshLoadMore() {
    }

    @Override
    public void loadMore(List<FansList.RowsBean> rowsBeanList) {
    }

    @Override
    public void refreshList(List<FansList.RowsBean> rowsBeanList) {
    }

    @Override
    public void focusFansSucess(String followId) {
    }

    @Override
    public void voidFoucesFansSucess(String followId) {
    }
}
