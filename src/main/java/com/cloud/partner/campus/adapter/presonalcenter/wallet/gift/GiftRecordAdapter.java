/*
 * Feeds a RecyclerView with gift record rows, one inflated item view per row, whose labels depend
 * on a mode fixed at construction. A caller first supplies a list with updateList, which replaces
 * the whole data set, and may then append later pages with setMore, which extends that same list
 * in place. onBindViewHolder reads the row at the given position and fills the six text views
 * cached by RecordViewHolder.
 */
package com.cloud.partner.campus.adapter.presonalcenter.wallet.gift;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.GiftRecordListDTO;

import java.util.List;

public class GiftRecordAdapter extends RecyclerView.Adapter<GiftRecordAdapter.RecordViewHolder> {
    /**
     * Holds the caller's list object itself, so appends in setMore also change the caller's list;
     * null until updateList runs, which getItemCount reports as zero rows.
     */
    List<GiftRecordListDTO.RowsBean> rowsBeanList;
    /**
     * 0 selects the giver label and giver name in each row; any other value selects the receiver
     * label and name.
     */
    private int type;

    public GiftRecordAdapter(int type) {
        this.type = type;
    }

    public void updateList(List<GiftRecordListDTO.RowsBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
        notifyDataSetChanged();
    }

    public void setMore(List<GiftRecordListDTO.RowsBean> rowsBeanList) {
        // Read before addAll so the inserted range starts at the old end: 10 rows plus a page of 5
        // notifies positions 10 through 14.
        int startSize = this.rowsBeanList.size();
        this.rowsBeanList.addAll(rowsBeanList);

        notifyItemRangeInserted(startSize, rowsBeanList.size());
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_gift_record_list_item, viewGroup, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder recordViewHolder, int i) {
        GiftRecordListDTO.RowsBean rowsBean = rowsBeanList.get(i);
        Context context = recordViewHolder.itemView.getContext();
        // Only the label and the user shown differ by mode; the remaining fields are bound the
        // same way in both modes.
        if (type == 0) {
            recordViewHolder.recordType.setText(context.getString(R.string.text_give_from));
            recordViewHolder.userName.setText(rowsBean.getGive_user());
        } else {
            recordViewHolder.recordType.setText(context.getString(R.string.text_receive_user));
            recordViewHolder.userName.setText(rowsBean.getReceive_user());
        }
        recordViewHolder.giftName.setText(rowsBean.getProduct_name());

        recordViewHolder.giftPrice.setText(rowsBean.getAmount());
        recordViewHolder.time.setText(rowsBean.getGive_time());
        recordViewHolder.giftType.setText(rowsBean.getGift_type());
    }

    @Override
    public int getItemCount() {
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView giftName;
        TextView time;
        TextView giftType;
        TextView giftPrice;
        TextView recordType;
        TextView userName;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            giftName = itemView.findViewById(R.id.tv_gift_name);
            time = itemView.findViewById(R.id.tv_time);
            giftType = itemView.findViewById(R.id.tv_gift_type);
            giftPrice = itemView.findViewById(R.id.tv_price);
            recordType = itemView.findViewById(R.id.tv_from_user_title);
            userName = itemView.findViewById(R.id.tv_from_user);
        }
    }
}
