/*
 * Shows room members as rows with an avatar, a name and a follow control, and routes three kinds
 * of tap. The follow area goes to a UserListClick, the avatar opens PresonalHomePageActivity, and
 * the whole row goes to an optional UserListDialogFragment.UserList. rowsBeanList accumulates what
 * updateList and addMore supply, and motalRowsBeanList is rebuilt from it after each load; binding
 * and counting read only that rebuilt list. followSucess and voidFollowSucess flip the follow flag
 * of one member and refresh just that row.
 */
package com.cloud.partner.campus.adapter.recreation.ktv;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.RoomMemerListDTO;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.UserListDialogFragment;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol.UserListClick;
import com.cloud.partner.campus.sp.SpManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHoldr> {
    /**
     * This is the accumulated source list. updateList stores the caller's list object itself and
     * addMore appends into it, so addMore relies on updateList having run first.
     */
    List<RoomMemerListDTO.RowsBean>rowsBeanList;
    //显示用的列表
    List<RoomMemerListDTO.RowsBean>motalRowsBeanList = new ArrayList<>();

    private UserListClick userListClick;
    /**
     * Optional row-tap receiver, set through setUserListClick. Row taps do nothing while it is
     * null.
     */
    UserListDialogFragment.UserList userList;

    public UserListAdapter(UserListClick userListClick) {
        this.userListClick = userListClick;
    }

    public void setUserListClick(UserListDialogFragment.UserList userList){
        this.userList = userList;
    }

    public void updateList(List<RoomMemerListDTO.RowsBean>beanList){
          rowsBeanList = beanList;
          motalRowsBeanList.clear();
          motalRowsBeanList.addAll(rowsBeanList);
          notifyDataSetChanged();
    }

    /**
     * Appends a page and then rebuilds the display list from scratch. For example, 15 members plus
     * 5 more gives 20 rows, all redrawn through notifyDataSetChanged.
     */
    public void addMore(List<RoomMemerListDTO.RowsBean>moreList){
        motalRowsBeanList.clear();
        rowsBeanList.addAll(moreList);
        motalRowsBeanList.addAll(rowsBeanList);
        notifyDataSetChanged();
    }

    /**
     * 添加关注成功
     */
    public void followSucess(String userId){
        // Both lists hold the same row objects, so setting the flag here also changes what
        // motalRowsBeanList shows. Index i matches the displayed position because the display list
        // is an in-order copy of this one. Only the first member with that id is updated.
        for(int i=0;i<rowsBeanList.size();i++){
            RoomMemerListDTO.RowsBean rowsBean = rowsBeanList.get(i);
            if(rowsBean.getCustomer_id().equals(userId)){
                rowsBeanList.get(i).setIs_follow("1");
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 取消关注成功
     */
    public void voidFollowSucess(String userId){
        // Mirror of followSucess that writes "0" instead of "1".
        for(int i=0;i<rowsBeanList.size();i++){
            RoomMemerListDTO.RowsBean rowsBean = rowsBeanList.get(i);
            if(rowsBean.getCustomer_id().equals(userId)){
                rowsBeanList.get(i).setIs_follow("0");
                notifyItemChanged(i);
                break;
            }
        }
    }

    @NonNull
    @Override
    public UserViewHoldr onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ktv_room_user_list,parent,false);
        return new UserViewHoldr(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHoldr holder, int position) {
        RoomMemerListDTO.RowsBean rowsBean = motalRowsBeanList.get(position);
        Context context = holder.itemView.getContext();
        holder.tvHotName.setText(rowsBean.getUsername());
        Glide.with(context).load(rowsBean.getAvatar()).error(R.drawable.ic_def_user_icon).into(holder.circleImageView);
        // An empty or "0" flag counts as not followed and shows the add icon. Any other value,
        // such as the "1" written by followSucess, counts as followed and hides it.
        if(TextUtils.isEmpty(rowsBean.getIs_follow()) || rowsBean.getIs_follow().equals("0")){
            //未关注
            holder.ivAddFoces.setVisibility(View.VISIBLE);
            holder.tvFocesState.setText(context.getString(R.string.text_attention));
        }else{
            holder.tvFocesState.setText(context.getString(R.string.text_attention_sucess));
            holder.ivAddFoces.setVisibility(View.GONE);
        }

        // Matches the row's id against the customer id held by SpManager. Visibility is set in
        // both branches because holders are recycled between rows.
        if(rowsBean.getCustomer_id().equals(SpManager.getInstance().getCustomerID())){
            //自己不能添加关注
            holder.llFoucesView.setVisibility(View.GONE);
        }else{
            holder.llFoucesView.setVisibility(View.VISIBLE);
        }

        holder.llFoucesView.setOnClickListener(view -> {
            if(userListClick != null){
                userListClick.onClick(rowsBean);
            }
        });

        holder.circleImageView.setOnClickListener(view -> {
            //去个人中心
            Intent intent = new Intent(holder.circleImageView.getContext(),PresonalHomePageActivity.class);
            // The profile screen receives the member's customer id under the key "key_user_id".
            intent.putExtra("key_user_id",rowsBean.getCustomer_id());
            holder.circleImageView.getContext().startActivity(intent);
        });

        holder.itemView.setOnClickListener(v -> {
            if(userList != null){
                // Passes name, id and avatar URL as separate values rather than the row object.
                userList.itemOnClick(rowsBean.getUsername(),rowsBean.getCustomer_id(),rowsBean.getAvatar());
            }
        });
    }

    @Override
    public int getItemCount() {
        return motalRowsBeanList == null ? 0 : motalRowsBeanList.size();
    }

    class UserViewHoldr extends RecyclerView.ViewHolder{
        CircleImageView circleImageView;
        TextView tvHotName;
        LinearLayout llFoucesView;
        ImageView ivAddFoces;
        TextView tvFocesState;
        public UserViewHoldr(View itemView) {
            super(itemView);
            tvHotName = itemView.findViewById(R.id.tv_user_name);
            circleImageView = itemView.findViewById(R.id.iv_user_icon);
            llFoucesView = itemView.findViewById(R.id.ll_focus_view);
            ivAddFoces = itemView.findViewById(R.id.ic_foces_add);
            tvFocesState = itemView.findViewById(R.id.tv_focus_state);
        }
    }

}
