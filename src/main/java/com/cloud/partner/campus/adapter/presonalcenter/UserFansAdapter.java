/*
 * Shows a list of users, each with an avatar, a name and a follow-state button, and keeps that
 * list in step with follow changes that the caller makes. The caller sets the list with updateLis
 * and appends later pages with addMore. A tap on the state button goes out through
 * UserAttentionClick with the row's user ID and its current follow flag. When the caller's request
 * succeeds, it calls followSucess or voidFollowSucess, which change the stored flag and rebind the
 * matching rows. A tap on the avatar opens that user's home page.
 */
package com.cloud.partner.campus.adapter.presonalcenter;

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
import com.cloud.partner.campus.bo.UserFansListBO;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserFansAdapter extends RecyclerView.Adapter<UserFansAdapter.FansViewHolder>{

    /**
     * The list is held by reference, so addMore appends into the caller's own list object;
     * updateLis must run before addMore, because addMore reads this list's size.
     */
    private List<UserFansListBO> userFansListBOS;
    private UserAttentionClick userAttentionClick;

    /**
     * Replaces the whole list and redraws every row; passing null shows an empty list, because
     * getItemCount treats null as zero.
     */
    public void updateLis(List<UserFansListBO> userFansListBOList){
        this.userFansListBOS=userFansListBOList;
        notifyDataSetChanged();
    }

    public void addMore(List<UserFansListBO> listBOS) {
        if (listBOS!=null){
            // Reading the old size before appending gives the start of the insert range; for
            // example, 20 rows plus a page of 10 notifies positions 20 to 29.
            int startSize = userFansListBOS.size();
            userFansListBOS.addAll(listBOS);
            notifyItemRangeInserted(startSize,listBOS.size());
        }
    }

    public void setUserAttentionClick(UserAttentionClick userAttentionClick) {
        this.userAttentionClick = userAttentionClick;
    }

    /**
     * Clears the follow flag on every row with this user ID; the loop does not stop at the first
     * match, so duplicate entries all change and each one is rebound.
     */
    public void voidFollowSucess(String uuid) {
        for (int i = 0; i < userFansListBOS.size(); i++) {
            if (uuid.equals(userFansListBOS.get(i).getUserID())){
                userFansListBOS.get(i).set_follow(false);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Mirror of voidFollowSucess: it sets the flag to true on each row whose user ID matches.
     */
    public void followSucess(String uuid) {
        for (int i = 0; i < userFansListBOS.size(); i++) {
            if (uuid.equals(userFansListBOS.get(i).getUserID())){
                userFansListBOS.get(i).set_follow(true);
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public FansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_user_fans_list,parent,false);
        return new FansViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FansViewHolder holder, int position) {
        UserFansListBO userFansListBO= userFansListBOS.get(position);
        Context context=holder.circleImageView.getContext();
        Glide.with(context).load(userFansListBO.getUserAvatar()).error(R.drawable.ic_def_user_icon).into(holder.circleImageView);
        holder.tvUserName.setText(userFansListBO.getUserName());
        // The stored is_follow flag picks the label, text colour and background, so the rebind
        // after followSucess or voidFollowSucess shows the new state.
        if (userFansListBO.is_follow()){
            holder.tvState.setText(context.getString(R.string.text_void_attention));
            holder.tvState.setTextColor(context.getResources().getColor(R.color.colorFreeText));
            holder.tvState.setBackgroundResource(R.drawable.xml_shape_user_fans_attention);
        }else {
            holder.tvState.setText(context.getString(R.string.text_attention));
            holder.tvState.setTextColor(context.getResources().getColor(R.color.color7D));
            holder.tvState.setBackgroundResource(R.drawable.xml_shape_user_fans_not_attention);
        }
        holder.circleImageView.setOnClickListener(view -> {
            Intent intent=new Intent(context,PresonalHomePageActivity.class);
            // The profile screen receives the user ID under the key "key_user_id".
            intent.putExtra("key_user_id",userFansListBO.getUserID());
            context.startActivity(intent);
        });
        // is_follow is read from the row object when the button is tapped, so the callback gets
        // the flag as last updated rather than the value at bind time.
        holder.tvState.setOnClickListener(view -> userAttentionClick.onClick(userFansListBO.getUserID(),userFansListBO.is_follow()));
    }

    @Override
    public int getItemCount() {
        return userFansListBOS==null?0: userFansListBOS.size();
    }

    class FansViewHolder extends RecyclerView.ViewHolder{

        CircleImageView circleImageView;

        TextView tvUserName;

        TextView tvState;

        public FansViewHolder(View itemView) {
            super(itemView);
            circleImageView=itemView.findViewById(R.id.iv_user_icon);
            tvUserName=itemView.findViewById(R.id.tv_user_name);
            tvState=itemView.findViewById(R.id.tv_state);
        }
    }

    public interface UserAttentionClick{
        void onClick(String uuid,boolean isFollow);
    }
}
