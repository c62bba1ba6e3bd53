/*
 * Shows a room's members as avatars, with a microphone badge whose icon and styling depend on the
 * member's flags. updateMicrophone supplies the list. setHostUi, removeHostUi, removeUser and
 * userExit find a member by customer id or by hx username, then reorder, rebind or remove that row
 * and notify the RecyclerView. Tapping an avatar posts an EventBus event keyed
 * "chat_user_icon_click" that carries a ChatRoomMessageBO built from that member.
 */
package com.cloud.partner.campus.adapter.recreation.ktv;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.ChatRoomMessageBO;
import com.cloud.partner.campus.dto.RoomMemerListDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MicrophoneUserListAdapter extends RecyclerView.Adapter<MicrophoneUserListAdapter.UserListViewHolder> {


    /**
     * The list passed to updateMicrophone is stored as-is, so setHostUi, removeUser and userExit
     * change the caller's list in place.
     */
    private List<RoomMemerListDTO.RowsBean> rowsBeanList;

    public void updateMicrophone(List<RoomMemerListDTO.RowsBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
        notifyDataSetChanged();
    }

    /**
     * Moves the first member whose customer id matches to index 1, or to the end when only one
     * other member is left. For example, [A,B,C] with C becomes [A,B], then [A,C,B]; [A,B] with B
     * becomes [A], then [A,B]. Several positions can shift, so the whole list is refreshed.
     */
    public void setHostUi(String fromUserId) {
        if (rowsBeanList == null || rowsBeanList.isEmpty())
            return;

        for (int i = 0; i < rowsBeanList.size(); i++) {
            if (TextUtils.equals(fromUserId, rowsBeanList.get(i).getCustomer_id())) {
                RoomMemerListDTO.RowsBean u = rowsBeanList.remove(i);

                if (rowsBeanList.size() > 1) {
                    rowsBeanList.add(1, u);
                } else {
                    rowsBeanList.add(u);
                }
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Leaves the data unchanged and only rebinds the matching row. If no customer id matches,
     * nothing happens.
     */
    public void removeHostUi(String fromUserId) {
        Log.d("removeHostUi", "removeHostUi");
        if (rowsBeanList == null || rowsBeanList.isEmpty())
            return;
        for (int i = 0; i < rowsBeanList.size(); i++) {
            if (TextUtils.equals(fromUserId, rowsBeanList.get(i).getCustomer_id())) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Only the first matching row is removed. Notifying just that position lets the rows below
     * animate up instead of the whole list being rebound.
     */
    public void removeUser(ChatRoomMessageBO chatRoomMessageBO) {
        if (rowsBeanList == null || rowsBeanList.isEmpty())
            return;
        for (int i = 0; i < rowsBeanList.size(); i++) {
            if (rowsBeanList.get(i).getCustomer_id().equals(chatRoomMessageBO.getFromUserId())) {
                rowsBeanList.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Matches hx username ignoring case and skips rows whose username is null. A null hxName never
     * matches, because equalsIgnoreCase returns false for null.
     */
    public void userExit(String hxName) {
        if (rowsBeanList == null || rowsBeanList.isEmpty())
            return;
        for (int i = 0; i < rowsBeanList.size(); i++) {
            if (rowsBeanList.get(i).getHx_username() != null && rowsBeanList.get(i).getHx_username().equalsIgnoreCase(hxName)) {
                rowsBeanList.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @NonNull
    @Override
    public UserListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_micorphne_user_list_view, parent, false);
        return new UserListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserListViewHolder holder, int position) {
        RoomMemerListDTO.RowsBean rowsBean = rowsBeanList.get(position);
        Glide.with(holder.itemView.getContext()).load(rowsBean.getAvatar()).fallback(R.drawable.ic_def_user_icon).error(R.drawable.ic_def_user_icon).into(holder.ivUserIcon);
        // Holders are recycled, so the background and border are first reset to transparent.
        // Without this, a row with is_say not equal to 1 would keep the previous row's styling.
        holder.itemView.setBackgroundResource(R.color.colorTransparent);
        holder.ivUserIcon.setBorderColor(holder.ivUserIcon.getContext().getResources().getColor(R.color.colorTransparent));
        // is_say 1 shows the badge, and is_forbid 1 swaps in the banned icon. sex 1 picks the
        // colorUserBod styles, and any other value picks the colorUserGril styles.
        if (rowsBean.getIs_say() == 1) {
            holder.ivMicroPhone.setVisibility(View.VISIBLE);
            if (rowsBean.getIs_forbid() == 1) {
                holder.ivMicroPhone.setImageResource(R.drawable.ic_banned);
                if (rowsBean.getSex() == 1) {//男
                    holder.itemView.setBackgroundResource(R.drawable.xml_shape_microphone_item_body_bg);
                    holder.ivUserIcon.setBorderColor(holder.ivUserIcon.getContext().getResources().getColor(R.color.colorUserBod));
                } else {
                    //女
                    holder.itemView.setBackgroundResource(R.drawable.xml_shape_microphone_item_gril_bg);
                    holder.ivUserIcon.setBorderColor(holder.ivUserIcon.getContext().getResources().getColor(R.color.colorUserGril));
                }
            } else {
                if (rowsBean.getSex() == 1) {//男
                    holder.ivMicroPhone.setImageResource(R.drawable.ic_microphone_tag_1);
                    holder.itemView.setBackgroundResource(R.drawable.xml_shape_microphone_item_body_bg);
                    holder.ivUserIcon.setBorderColor(holder.ivUserIcon.getContext().getResources().getColor(R.color.colorUserBod));
                } else {
                    //女
                    holder.ivMicroPhone.setImageResource(R.drawable.ic_microphone_tag_2);
                    holder.itemView.setBackgroundResource(R.drawable.xml_shape_microphone_item_gril_bg);
                    holder.ivUserIcon.setBorderColor(holder.ivUserIcon.getContext().getResources().getColor(R.color.colorUserGril));
                }
            }
        } else {
            // With the badge hidden, the row keeps the transparent styling set above.
            holder.ivMicroPhone.setVisibility(View.GONE);
        }
        // The listener captures the row object bound here, so a tap reports that member even if
        // the list has changed since.
        holder.ivUserIcon.setOnClickListener(view -> {
            ChatRoomMessageBO chatRoomMessageBO = ChatRoomMessageBO.builder().fromUserId(rowsBean.getCustomer_id()).fromUser(rowsBean.getUsername()).fromUserIcon(rowsBean.getAvatar()).fromXhName(rowsBean.getHx_username()).build();
            EventBus.getDefault().post(EvenBusBO.builder().key("chat_user_icon_click").t(chatRoomMessageBO).build());
        });
    }


    @Override
    public int getItemCount() {
        // A null list, before updateMicrophone is first called, shows no rows.
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    class UserListViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView ivUserIcon;
        private ImageView ivMicroPhone;

        public UserListViewHolder(View itemView) {
            super(itemView);

            ivUserIcon = itemView.findViewById(R.id.iv_user_icon);
            ivMicroPhone = itemView.findViewById(R.id.iv_microPhone);
        }
    }

}
