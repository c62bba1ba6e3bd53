/*
 * Lists fans with an avatar, name, follow time and a follow button whose label reflects is_follow,
 * and hands every action to a FansClick listener set by the caller. A tap on the follow button
 * only asks the listener to follow or unfollow. The row changes only when the caller reports the
 * result through focusUcess or voidFocusUcess, which update is_follow on the matching row and
 * rebind it. updateList replaces the list and loadMore appends to it, so updateList must run
 * first.
 */
package com.cloud.partner.campus.adapter.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.FansList;
import com.cloud.partner.campus.message.fans.FansClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FansListAdapter extends RecyclerView.Adapter<FansListAdapter.FansViewHolder> {

    private List<FansList.RowsBean> rowsBeanList;
    /**
     * Set through setFansClick. The avatar and room taps skip the call when it is null, but the
     * follow button calls it without a check, so set it before rows can be tapped.
     */
    private FansClick fansClick;

    public FansListAdapter() {
    }

    public void setFansClick(FansClick fansClick) {
        this.fansClick = fansClick;
    }

    public void updateList(List<FansList.RowsBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
        notifyDataSetChanged();
    }

    /**
     * Notifies only the appended range. For example, 15 rows plus 10 new ones notifies positions
     * 15 to 24.
     */
    public void loadMore(List<FansList.RowsBean> beanListt) {
        int startSize = rowsBeanList.size();
        rowsBeanList.addAll(beanListt);
        notifyItemRangeInserted(startSize,beanListt.size() );
    }

    /**
     * Finds the first row whose customer_id equals fansId, marks it followed and rebinds only that
     * row. TextUtils.equals also treats two nulls as equal. If no row matches, nothing changes.
     */
    public void focusUcess(String fansId){
        for (int i = 0; i < rowsBeanList.size(); i++){
            if (TextUtils.equals(fansId, rowsBeanList.get(i).getCustomer_id())){
                rowsBeanList.get(i).setIs_follow(1);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Same search as focusUcess, but sets is_follow back to 0.
     */
    public void voidFocusUcess(String fansId){
        for (int i = 0; i < rowsBeanList.size(); i++){
            if (TextUtils.equals(fansId, rowsBeanList.get(i).getCustomer_id())){
                rowsBeanList.get(i).setIs_follow(0);
                notifyItemChanged(i);
                break;
            }
        }
    }
    @NonNull
    @Override
    public FansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fans_list, parent, false);
        return new FansViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FansViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        FansList.RowsBean rowsBean = rowsBeanList.get(position);
        // When the avatar fails to load, the default user icon is shown.
        Glide.with(context).load(rowsBean.getCustomer_avatar())
                .error(R.drawable.ic_def_user_icon).into(holder.circleImageView);
        holder.fansName.setText(rowsBean.getCustomer_username());
        holder.focusTime.setText(rowsBean.getFollow_time());
        //判断是否关注
        if (rowsBean.getIs_follow() == 1){
            // 1 means followed; any other value shows the plain follow label.
            holder.focus.setText(context.getString(R.string.text_attention_sucess));
        } else {
            holder.focus.setText(context.getString(R.string.text_attention));
        }
        //进入个人主页
        holder.circleImageView.setOnClickListener((view) -> {
            if (this.fansClick != null) {
                fansClick.toFansHomePage(rowsBean.getCustomer_id());
            }
        });
        //关注
        holder.focus.setOnClickListener((view) -> {
            // is_follow is read from the row object at tap time. After focusUcess or
            // voidFocusUcess updates it, the next tap asks for the opposite action.
            if (rowsBean.getIs_follow() == 1){
                //取消关注
                fansClick.toVoidFocusFans(rowsBean.getCustomer_id());
            }else {
                //关注
                fansClick.toFocusFans(rowsBean.getCustomer_id());
            }
        });
        // Passes the whole row, not only the customer id.
        holder.toFansRoom.setOnClickListener((view) -> {
            if (fansClick != null) {
                fansClick.toFansRoom(rowsBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    class FansViewHolder extends RecyclerView.ViewHolder {
        CircleImageView circleImageView;
        TextView fansName;
        TextView time;
        TextView focus;
        TextView toFansRoom;
        TextView focusTime;

        public FansViewHolder(View itemView) {
            super(itemView);
            circleImageView = itemView.findViewById(R.id.iv_user_icon);
            fansName = itemView.findViewById(R.id.tv_fans_name);
            time = itemView.findViewById(R.id.tv_focus_time);
            focus = itemView.findViewById(R.id.tv_focus_user);
            toFansRoom = itemView.findViewById(R.id.tv_to_user_room);
            focusTime = itemView.findViewById(R.id.tv_focus_time);
        }
    }
}
