/*
 * RecyclerView adapter for the recharge choices. Each row shows a coin amount and the popularity
 * bonus that comes with it. At most one row is selected at a time. The index is kept in select,
 * and the screen reads it through getSelect.
 */
package com.cloud.partner.campus.adapter.found;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.PayTopDTO;

import java.util.ArrayList;
import java.util.List;

public class PayAdapter extends RecyclerView.Adapter<PayAdapter.PayViewHolder> {

    private List<PayTopDTO.RowsBean> mList = new ArrayList<>();

    /**
     * Index of the selected row, or -1 when none is selected.
     */
    private int select = -1;

    public int getSelect() {
        return select;
    }

    /**
     * The rows are copied into the adapter's own list, so later changes to the caller's list do
     * not affect it.
     */
    public void refreshData(List<PayTopDTO.RowsBean> dynamicPayBOList) {
        mList.clear();
        mList.addAll(dynamicPayBOList);
        notifyDataSetChanged();
    }

    public List<PayTopDTO.RowsBean> getmList() {
        return mList;
    }

    @NonNull
    @Override
    public PayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_release_pay, parent, false);
        return new PayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayViewHolder holder, int position) {
        // All three views get the same selected state, so the row and both texts change their look
        // together.
        if (position == select) {
            holder.llPay.setSelected(true);
            holder.tvPay.setSelected(true);
            holder.tvSchool.setSelected(true);

        } else {
            holder.llPay.setSelected(false);
            holder.tvPay.setSelected(false);
            holder.tvSchool.setSelected(false);
        }
        // For example, a recharge amount of 100 shows as "100校园币" and a bonus of 20 shows as
        // "20人气".
        holder.tvSchool.setText(mList.get(position).getRecharge_amount() + "校园币");
        holder.tvPay.setText(mList.get(position).getGive_popularity() + "人气");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected row clears it. Tapping another row moves the selection:
                // with select = 2, tapping row 2 sets it to -1, and tapping row 3 sets it to 3.
                if (select == position) {
                    select = -1;
                } else {
                    select = position;
                }
                // A full refresh rebinds every row, which removes the highlight from the row that
                // was selected before.
                notifyDataSetChanged();
            }
        });


    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    class PayViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llPay;
        TextView tvSchool;
        TextView tvPay;

        public PayViewHolder(View itemView) {
            super(itemView);
            llPay = itemView.findViewById(R.id.ll_pay);
            tvSchool = itemView.findViewById(R.id.tv_school);
            tvPay = itemView.findViewById(R.id.tv_pay);
        }


    }

}
