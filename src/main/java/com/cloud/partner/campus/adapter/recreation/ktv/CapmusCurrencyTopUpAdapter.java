/*
 * Shows the campus-currency recharge options as a list where exactly one row is highlighted at a
 * time. The highlighted index starts at 0 and moves when a row is tapped, and every tap rebinds
 * all rows so the old highlight clears. getSelectAmount reads the recharge amount of the
 * highlighted row. The fromChat flag, fixed at construction, switches the highlight drawable and
 * darkens the amount text.
 */
package com.cloud.partner.campus.adapter.recreation.ktv;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.RechargeConfigDTO;

import java.util.List;

/**
 * 校园币充值适配器
 */

public class CapmusCurrencyTopUpAdapter extends
        RecyclerView.Adapter<CapmusCurrencyTopUpAdapter.TopUpAdapter> {

    /**
     * Stays null until update is called; getItemCount reports 0 for null, so nothing is bound
     * before then.
     */
    List<RechargeConfigDTO.ConfigDataBean> rowsBeanList;
    /**
     * Defaults to 0, so the first row is highlighted at first; update leaves it unchanged.
     */
    private int selectPosition;

    private boolean fromChat;

    public CapmusCurrencyTopUpAdapter(boolean fromChat) {
        this.fromChat = fromChat;
    }

    /**
     * Stores the caller's list by reference and rebinds every row.
     */
    public void update(List<RechargeConfigDTO.ConfigDataBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
        notifyDataSetChanged();
    }

    public int getSelectAmount() {
        // Calls isEmpty on the list, so update must have run first. Example: with three options
        // and the second tapped, selectPosition is 1 and that option's recharge amount is
        // returned.
        return rowsBeanList.isEmpty() ? 0 : rowsBeanList.get(selectPosition).getRecharge_amount();
    }


    @NonNull
    @Override
    public TopUpAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_capmus_currency_top_up_view, parent, false);
        return new TopUpAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopUpAdapter holder, int position) {
        Context cntext = holder.itemView.getContext();

        RechargeConfigDTO.ConfigDataBean rowsBean = rowsBeanList.get(position);

        // Both branches set a background because recycled holders keep the one from their previous
        // row.
        if (position == selectPosition) {
            holder.itemView.setBackgroundResource(fromChat ? R.drawable.xml_shape_chat_select_gift
                    : R.drawable.xml_shape_select_gift);
        } else {
            holder.itemView.setBackgroundResource(R.color.colorTransparent);
        }

        // The listener captures the position it was bound with; the full rebind repaints both the
        // old and the new highlighted row.
        holder.itemView.setOnClickListener(view -> {
            selectPosition = position;
            notifyDataSetChanged();
        });
        // Only the chat variant overrides the colour; otherwise the layout's own text colour
        // stays.
        if (fromChat) {
            holder.tvCurrencyNumber.setTextColor(cntext.getResources().getColor(R.color.colorBlack333));
        }
        // Both amounts are turned into strings by concatenation and passed as the format argument.
        holder.tvCurrencyNumber.setText(cntext.getString(R.string.text_gift_price, rowsBean.getRecharge_amount() + ""));
        holder.tvCurrencyPrice.setText(cntext.getString(R.string.text_gampus_curreny_price, rowsBean.getPay_amount() + ""));

    }

    @Override
    public int getItemCount() {
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    class TopUpAdapter extends RecyclerView.ViewHolder {

        private TextView tvCurrencyNumber, tvCurrencyPrice;

        public TopUpAdapter(View itemView) {
            super(itemView);
            tvCurrencyNumber = itemView.findViewById(R.id.tv_currency_number);
            tvCurrencyPrice = itemView.findViewById(R.id.tv_currency_price);
        }
    }
}
