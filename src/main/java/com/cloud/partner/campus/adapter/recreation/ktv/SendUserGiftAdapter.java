/*
 * Lists room members as an avatar and name, for example to choose who receives a gift. update
 * replaces the list wholesale. Tapping a row hands that member to the UserClick callback set
 * through setUserClick, which must be set before any row is tapped because the handler calls it
 * without a null check.
 */
package com.cloud.partner.campus.adapter.recreation.ktv;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.RoomMemerListDTO;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SendUserGiftAdapter extends RecyclerView.Adapter<SendUserGiftAdapter.UserViewHolder> {

    /**
     * Held by reference; a null list shows no rows.
     */
    private List<RoomMemerListDTO.RowsBean> roomMemerListDTO;

    public void update(List<RoomMemerListDTO.RowsBean> rowsBeanList){
        this.roomMemerListDTO = rowsBeanList;
        notifyDataSetChanged();
    }

    private UserClick userClick;

    public void setUserClick(UserClick userClick) {
        this.userClick = userClick;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_send_gift_user, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        Glide.with(holder.circleImageView.getContext()).load(roomMemerListDTO.get(position).getAvatar()).error(R.drawable.ic_def_user_icon).into(holder.circleImageView);
        holder.tvName.setText(roomMemerListDTO.get(position).getUsername());
        // The position is fixed at bind time, but the list is read at tap time, so the tap reports
        // whatever member is at that index then.
        holder.itemView.setOnClickListener(view -> {
            userClick.onClick(roomMemerListDTO.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return roomMemerListDTO == null ? 0 : roomMemerListDTO.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        CircleImageView circleImageView;
        TextView tvName;

        public UserViewHolder(View itemView) {
            super(itemView);
            circleImageView = itemView.findViewById(R.id.iv_user_icon);
            tvName = itemView.findViewById(R.id.tv_giving_user_name);
        }
    }


    /**
     * Receives the member row that was tapped.
     */
    public interface UserClick {
        void onClick(RoomMemerListDTO.RowsBean rowsBean);
    }
}
