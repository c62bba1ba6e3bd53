/*
 * Renders the KTV room message feed. It starts with 20 blank placeholder entries, drawn INVISIBLE
 * so they still take up space, and real messages are appended at the end. Each row shows avatar
 * and sender. Text messages append the content, request-to-sing messages add a tappable card, and
 * gift messages show a coloured line. Avatar and card taps post EventBus events keyed
 * "chat_user_icon_click" and "top_microPhone" with the message attached. A gift message shows a
 * centred toast with its effect image only on its first bind, tracked by the message's new flag.
 */
package com.cloud.partner.campus.adapter.recreation.ktv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.ChatRoomMessageBO;
import com.cloud.partner.campus.bo.SendGiftBO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ktv 包间弹幕列表
 */

public class KtvRoomChatAdapter extends RecyclerView.Adapter<KtvRoomChatAdapter.ChatViewHolder> {

    /**
     * Nothing in this adapter removes entries, so placeholders and messages accumulate.
     */
    private List<ChatRoomMessageBO> chatRoomMessageBOList = new ArrayList<>();

    public KtvRoomChatAdapter() {
        // Builder-made messages have no type, so onBindViewHolder treats them as blank rows.
        for (int i = 0; i < 20; i++) {
            ChatRoomMessageBO chatRoomMessageBO = ChatRoomMessageBO.builder().build();
            chatRoomMessageBOList.add(chatRoomMessageBO);
        }
    }

    /**
     * Marks the message new so its first bind may show the gift toast. It is then appended and
     * announced at the last index, e.g. index 20 after the 20 placeholders.
     */
    public void addMessage(ChatRoomMessageBO chatRoomMessageBO) {
        chatRoomMessageBO.setNew(true);
        chatRoomMessageBOList.add(chatRoomMessageBO);
        notifyItemInserted(chatRoomMessageBOList.size() - 1);
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_ktv_room_chat_view, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {

        ChatRoomMessageBO chatRoomMessageBO = chatRoomMessageBOList.get(position);
        // TextUtils.isEmpty is true for both null and "", so any untyped entry is hidden.
        if (TextUtils.isEmpty(chatRoomMessageBO.getMessageType())) {
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            Context context = holder.itemView.getContext();
            // Falls back to the default user icon when the avatar fails to load.
            Glide.with(context)
                    .load(chatRoomMessageBO.getFromUserIcon())
                    .error(R.drawable.ic_def_user_icon)
                    .into(holder.ivUserIcon);
            holder.tvUserName.setText(chatRoomMessageBO.getFromUser());
            holder.ivUserIcon.setOnClickListener(view1 ->
                    EventBus.getDefault().post(EvenBusBO.builder()
                            .key("chat_user_icon_click")
                            .t(chatRoomMessageBO)
                            .build())
            );
            // Type "1" is text, "2" is a request-to-sing card and "4" is a gift. Any other type
            // shows only the name. Only the card shows the content area.
            holder.viewContent.setVisibility(View.GONE);
            switch (chatRoomMessageBO.getMessageType()) {
                // Replaces the plain name set above with the name followed by the formatted text.
                case "1":
                    // 普通文本输入
                    holder.tvUserName.setText(chatRoomMessageBO.getFromUser() + context.getString(R.string.text_message_text, chatRoomMessageBO.getMessageContent()));
                    holder.viewContent.setVisibility(View.GONE);
                    break;
                // removeAllViews runs first because a recycled holder may already carry a card;
                // without it, cards would stack.
                case "2":
                    // 上麦
                    holder.viewContent.removeAllViews();
                    holder.viewContent.setVisibility(View.VISIBLE);
                    View view = LayoutInflater.from(context).inflate(R.layout.layout_request_sing_view, null);
                    holder.viewContent.addView(view);
                    view.setOnClickListener(view1 ->
                            EventBus.getDefault().post(EvenBusBO.builder()
                                    .key("top_microPhone")
                                    .t(chatRoomMessageBO)
                                    .build())
                    );
                    // Forces a redraw after the card is added.
                    holder.viewContent.invalidate();
                    holder.itemView.invalidate();
                    break;
                case "4":
                    // 礼物
                    SendGiftBO sendGiftBO = new Gson().fromJson(chatRoomMessageBO.getMessageContent(), SendGiftBO.class);
                    String fromUser = chatRoomMessageBO.getFromUser();
                    String giveMessage = context.getString(R.string.text_give_room_message);
                    String giftName = sendGiftBO.getName();
                    String toUser = context.getString(R.string.text_to_user, sendGiftBO.getToUserName());

                    // The span offsets below assume exactly one space between the four parts.
                    String content = fromUser + " " + giveMessage + " " + giftName + " " + toUser;

                    SpannableString ss = new SpannableString(content);

                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ffffff)), 0, fromUser.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Colours the verb after the sender and a space. Example: a 3-character sender
                    // and a 2-character verb give the span [4, 6).
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color6BF)), fromUser.length() + 1, fromUser.length() + giveMessage.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent)), fromUser.length() + giveMessage.length() + 2, fromUser.length() + giveMessage.length() + 3 + giftName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color6BF)), fromUser.length() + giveMessage.length() + 2 + giftName.length(), fromUser.length() + giveMessage.length() + giftName.length() + 3 + toUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvUserName.setText(ss);

                    // The new flag is cleared after this bind, so scrolling back to the row does
                    // not show the toast again.
                    if (chatRoomMessageBO.isNew()) {
                        View toastView = LayoutInflater.from(context)
                                .inflate(R.layout.view_gift_toast, null);
                        ImageView imageView = toastView.findViewById(R.id.ic_gift);

                        Glide.with(context)
                                .load(sendGiftBO.getDynamic_effect())
                                .into(imageView);
                        showGift(context, toastView);
                    }
                    break;
                default:
                    break;
            }
            // Cleared for every non-blank type, not only gifts.
            chatRoomMessageBOList.get(position).setNew(false);
        }
    }

    @Override
    public int getItemCount() {
        // The list is created at declaration, so the null check never returns 0 here.
        return chatRoomMessageBOList == null ? 0 : chatRoomMessageBOList.size();
    }


    /**
     * The lint suppression is for passing the raw number 2500 to setDuration instead of the Toast
     * length constants.
     */
    @SuppressLint("WrongConstant")
    public void showGift(Context context, View view) {
        // A Toast with a custom view, centred on screen with no offset.
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(2500);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    class ChatViewHolder extends RecyclerView.ViewHolder {

        LinearLayout viewContent;
        CircleImageView ivUserIcon;
        TextView tvUserName;

        public ChatViewHolder(View itemView) {
            super(itemView);
            ivUserIcon = itemView.findViewById(R.id.iv_user_icon);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            viewContent = itemView.findViewById(R.id.view_content);
        }
    }
}
