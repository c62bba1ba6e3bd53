/*
 * Lists blind box redemption records in a plain RecyclerView, one row per record with avatar, user
 * name, description and time. updateList replaces the list and refreshes everything. addMore
 * appends a further page in place and announces only the inserted range, so existing rows are not
 * rebound. addMore therefore needs updateList to have run first with a list that accepts
 * additions.
 */
package com.cloud.partner.campus.adapter.presonalcenter.wallet.blindbox;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.BlindBoxRecordDTO;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BlindBoxRecordApdater extends RecyclerView.Adapter<BlindBoxRecordApdater.RecordViewHolder> {
    /**
     * Held by reference, so addMore appends into this same list object and the caller's list grows
     * too.
     */
    List<BlindBoxRecordDTO.RowsBean> rowsBeanList;

    public void updateList(List<BlindBoxRecordDTO.RowsBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
        notifyDataSetChanged();
    }

    public void addMore(List<BlindBoxRecordDTO.RowsBean> rowsList) {
        // The size must be read before addAll, because the inserted range starts at the old size.
        // Example: 20 rows plus a page of 10 gives notifyItemRangeInserted(20, 10), covering
        // positions 20 to 29.
        int startSize = rowsBeanList.size();
        rowsBeanList.addAll(rowsList);
        notifyItemRangeInserted(startSize, rowsList.size());
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_blind_box_record, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        BlindBoxRecordDTO.RowsBean rowsBean = rowsBeanList.get(position);
        holder.tvUserName.setText(rowsBean.getUsername());
        // The record name is placed between a fixed prefix and suffix to form the description
        // line.
        holder.tvRecordDes.setText("兑换了" + rowsBean.getName() + "奖品");
        holder.tvTime.setText(rowsBean.getFormat_time());
        // If the avatar fails to load, ic_def_user_icon is shown instead.
        Glide.with(holder.itemView.getContext())
                .load(rowsBean.getAvatar())
                .error(R.drawable.ic_def_user_icon)
                .into(holder.circleImageView);
    }

    @Override
    public int getItemCount() {
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        CircleImageView circleImageView;
        TextView tvUserName;
        TextView tvRecordDes;
        TextView tvTime;
        public RecordViewHolder(View itemView) {
            super(itemView);
            circleImageView= itemView.findViewById(R.id.iv_user_icon);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvRecordDes = itemView.findViewById(R.id.tv_record_des);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
