/*
 * Shows a ranked list of users in a RecyclerView, where each row has a rank, name, avatar, a count
 * and a follow toggle. The type string fixed in the constructor picks the mode: "2" shows
 * amount_total as a sale figure and matches rows by give_user_id, and any other value shows
 * popularity_total and matches by customer_id. setRowsBeanList replaces the list and addMore
 * appends pages to it. After a follow call made elsewhere, followSucess and voidFollowSucess flip
 * one row's is_follow. The row's follow area hands its bean to the FocusClick set through
 * setFocusClick.
 */
package com.cloud.partner.campus.adapter.recreation.voiceroom;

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
import com.cloud.partner.campus.dto.InternertHotDTO;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;
import com.cloud.partner.campus.recreation.vioceroom.sort.FocusClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Top50Adapter extends RecyclerView.Adapter<Top50Adapter.TopViewHoldr> {
    /**
     * Held by reference, not copied, so addMore appends into the caller's list. setRowsBeanList
     * must run before addMore, followSucess or voidFollowSucess, which all read this list without
     * a null check.
     */
    List<InternertHotDTO.RowsBean> rowsBeanList;
    private FocusClick focusClick;
    private String type;

    public Top50Adapter(String type) {
        this.type = type;
    }

    public void setFocusClick(FocusClick focusClick) {
        this.focusClick = focusClick;
    }

    public void setRowsBeanList(List<InternertHotDTO.RowsBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
        notifyDataSetChanged();
    }

    public void addMore(List<InternertHotDTO.RowsBean> moreList) {
        // Only the appended range is notified: with 20 rows and 10 more, positions 20 to 29 are
        // inserted and the first 20 are not rebound.
        int startSize=rowsBeanList.size();
        rowsBeanList.addAll(moreList);
        notifyItemRangeInserted(startSize,moreList.size());
    }

    /**
     * Only the first row whose id matches is marked followed ("1") and redrawn; any later
     * duplicates are left as they are. Which id field is compared depends on type; customer_id,
     * which the header follow buttons send, matches as well.
     */
    public void followSucess(String userId){
        for (int i=0;i<rowsBeanList.size();i++){
            InternertHotDTO.RowsBean rowsBean=rowsBeanList.get(i);
            String id;
            if (type.equals("2")) {
                id = rowsBean.getGive_user_id();
            } else {
                id = rowsBean.getCustomer_id();
            }
            if (id.equals(userId) || TextUtils.equals(userId, rowsBean.getCustomer_id())){
                rowsBeanList.get(i).setIs_follow("1");
                notifyItemChanged(i);
                break;
            }
        }
    }
    /**
     * Uses the same id match as followSucess, but sets the first matching row back to "0", which
     * shows it as not followed.
     */
    public void voidFollowSucess(String userId){
        for (int i=0;i<rowsBeanList.size();i++){
            InternertHotDTO.RowsBean rowsBean=rowsBeanList.get(i);
            String id;
            if (type.equals("2")) {
                id = rowsBean.getGive_user_id();
            } else {
                id = rowsBean.getCustomer_id();
            }
            if (id.equals(userId) || TextUtils.equals(userId, rowsBean.getCustomer_id())){
                rowsBeanList.get(i).setIs_follow("0");
                notifyItemChanged(i);
                break;
            }
        }
    }

    @NonNull
    @Override
    public TopViewHoldr onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sort_top_view, parent, false);
        return new TopViewHoldr(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopViewHoldr holder, int position) {
        InternertHotDTO.RowsBean rowsBean = rowsBeanList.get(position);
        Context context = holder.itemView.getContext();
        // The rank shown is one-based, so position 0 reads "1".
        holder.tvPosition.setText("" + (position+1));
        holder.tvHotName.setText(rowsBean.getUsername());
        Glide.with(context)
                .load(rowsBean.getAvatar())
                .error(R.drawable.ic_def_user_icon)
                .into(holder.circleImageView);
        String hotNumber= rowsBean.getPopularity_total();
        if (type.equals("2")){
            holder.tvHotNumber.setText(holder.tvHotNumber.getContext().getString(R.string.text_sale, rowsBean.getAmount_total()));
        }else {
            // A missing popularity_total is shown as "0" rather than passing null into the
            // formatted string.
            holder.tvHotNumber.setText(holder.tvHotNumber.getContext().getString(R.string.text_hot, hotNumber==null?"0":hotNumber));
        }

        // Only "0" counts as not followed; any other value, such as the "1" set by followSucess,
        // shows the followed style.
        if (rowsBean.getIs_follow().equals("0")){
            holder.ivAddFoces.setVisibility(View.VISIBLE);
            holder.tvFocesState.setText(context.getString(R.string.text_attention));
            holder.llFoucesView.setBackgroundResource(R.drawable.ic_attention_sort_bg);
        } else {
            holder.tvFocesState.setText(context.getString(R.string.text_void_attention));
            holder.ivAddFoces.setVisibility(View.GONE);
            holder.tvFocesState.setTextColor(context.getResources().getColor(R.color.color7D));
            holder.llFoucesView.setBackgroundResource(R.drawable.xml_shape_user_fans_not_attention);
        }
        // The lambda captures the row bean, so the callback gets the row bound here; with no
        // FocusClick set, the tap does nothing.
        holder.llFoucesView.setOnClickListener(view -> {
            if (focusClick!=null)focusClick.onClick(rowsBean);
        });
        holder.circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, PresonalHomePageActivity.class);
                // The profile screen gets the row's uuid under "key_user_id", not the id that the
                // follow match uses.
                intent.putExtra("key_user_id",rowsBean.getUuid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list not yet set counts as empty, so the RecyclerView shows no rows instead of reading
        // null.
        return rowsBeanList==null?0:rowsBeanList.size();
    }

    class TopViewHoldr extends RecyclerView.ViewHolder {
        TextView tvHotNumber,tvPosition,tvHotName;
        CircleImageView circleImageView;
        LinearLayout llFoucesView;
        ImageView ivAddFoces;
        TextView tvFocesState;
        public TopViewHoldr(View itemView) {
            super(itemView);
            tvHotNumber=itemView.findViewById(R.id.tv_hot_number);
            tvPosition=itemView.findViewById(R.id.tv_position);
            tvHotName=itemView.findViewById(R.id.tv_user_name);
            circleImageView=itemView.findViewById(R.id.iv_user_icon);
            llFoucesView=itemView.findViewById(R.id.ll_focus_view);
            ivAddFoces=itemView.findViewById(R.id.ic_foces_add);
            tvFocesState=itemView.findViewById(R.id.tv_focus_state);

        }
    }
}
