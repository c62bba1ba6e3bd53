/*
 * Shows the chat list. Each row has the peer's avatar and name, a one-line preview chosen by
 * content type, the time of the last message and an unread badge. update replaces the list and
 * addChat appends one conversation, so update must set a modifiable list first. Tapping the avatar
 * opens the peer's home page, tapping the room button goes to the OnUserRoom listener, and tapping
 * the row clears its unread count and opens ChatActviity for that peer.
 */
package com.cloud.partner.campus.adapter.message;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.ChatListBO;
import com.cloud.partner.campus.message.chat.ChatActviity;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MessageHomeAdapter extends RecyclerView.Adapter<MessageHomeAdapter.MessageViewHolder> {

    /**
     * Held by reference, so addChat adds to the same list object the caller passed to update.
     */
    List<ChatListBO> chatListBOList;
    /**
     * Set through setOnUserRoom and called without a null check when the room button is tapped.
     */
    OnUserRoom onUserRoom;

    public void update(List<ChatListBO> chatListBOList) {
        this.chatListBOList = chatListBOList;
        notifyDataSetChanged();
    }

    /**
     * Appends at the end and then redraws every row, not only the new one.
     */
    public void addChat(ChatListBO chatListBO) {
        chatListBOList.add(chatListBO);
        notifyDataSetChanged();
    }

    public MessageHomeAdapter() {
    }

    public void setOnUserRoom(OnUserRoom onUserRoom) {
        this.onUserRoom = onUserRoom;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_list_view, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        ChatListBO chatListBO = chatListBOList.get(position);
        Glide.with(context).load(chatListBO.getUserIcon()).error(R.drawable.ic_def_user_icon).into(holder.circleImageView);
        holder.tvUserName.setText(chatListBO.getUserName());
        holder.circleImageView.setOnClickListener((v) -> {
            Intent intent = new Intent(context, PresonalHomePageActivity.class);
            intent.putExtra("key_user_id", chatListBO.getUserId());
            context.startActivity(intent);
        });
        // Only text messages (type 1) show their own content. Types 2 to 5 show a fixed label from
        // string resources, and any other type sets no text here.
        switch (chatListBO.getContentType()) {
            //文本
            case 1:
                holder.tvMessage.setText(chatListBO.getContent());
                break;
            //图片
            case 2:
                holder.tvMessage.setText(context.getString(R.string.text_message_image));
                break;
            //语音
            case 3:
                holder.tvMessage.setText(context.getString(R.string.text_message_voice));
                break;
            //视频
            case 4:
                holder.tvMessage.setText(context.getString(R.string.text_message_video));
                break;
            //礼物
            case 5:
                holder.tvMessage.setText(context.getString(R.string.text_message_gift));
                break;
            default:
                break;
        }
        //时间
        holder.tvTime.setText(chatListBO.getContentTime());
        // 未读的消息
        if (chatListBO.getNotOpenMessage() > 0) {
            // Counts above 99 show as 99+. For example, 150 shows 99+ and 7 shows 7. The else
            // branch hides the badge for zero or less.
            holder.notOpen.setText(chatListBO.getNotOpenMessage() > 99 ? "99+" : chatListBO.getNotOpenMessage() + "");
            holder.notOpen.setVisibility(View.VISIBLE);
        } else {
            holder.notOpen.setVisibility(View.GONE);
        }
        // onUserRoom must be set before this tap, because it is called without a check.
        holder.toUserRoom.setOnClickListener((view) -> {
            onUserRoom.toUserRoom(chatListBO.getUserId());
        });
        // The unread count is cleared on the row object before the chat opens, and
        // notifyItemChanged then rebinds the row so the badge hides. to_chat_user_name carries
        // getHxUserName, while the two _local extras carry the display name and the icon.
        holder.itemView.setOnClickListener((view) -> {
            chatListBOList.get(position).setNotOpenMessage(0);
            Intent intent = new Intent(context, ChatActviity.class);
            intent.putExtra("to_chat_user_name", chatListBO.getHxUserName());
            intent.putExtra("to_chat_user_name_local", chatListBO.getUserName());
            intent.putExtra("to_chat_user_image_local", chatListBO.getUserIcon());
            intent.putExtra("to_chat_user_id", chatListBO.getUserId());
            context.startActivity(intent);
            notifyItemChanged(position);
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return chatListBOList == null ? 0 : chatListBOList.size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        CircleImageView circleImageView;
        TextView tvUserName;
        TextView tvMessage;
        TextView toUserRoom;
        TextView tvTime;
        TextView notOpen;

        public MessageViewHolder(View itemView) {
            super(itemView);
            circleImageView = itemView.findViewById(R.id.iv_user_icon);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvMessage = itemView.findViewById(R.id.tv_message);
            toUserRoom = itemView.findViewById(R.id.tv_to_room);
            tvTime = itemView.findViewById(R.id.tv_time);
            notOpen = itemView.findViewById(R.id.tv_not_open_message);
        }
    }

    /**
     * Receives the user id of the row whose room button was tapped.
     */
    public interface OnUserRoom {
        void toUserRoom(String userId);
    }
}
