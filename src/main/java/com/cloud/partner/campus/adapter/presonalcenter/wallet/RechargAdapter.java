/*
 * Shows the recharge packages from RechargeConfigDTO, each with its credited amount and its pay
 * price, and keeps one package selected. The caller fills the list with update and, when paying,
 * calls getSelectAmount to read the recharge amount of the highlighted package.
 */
package com.cloud.partner.campus.adapter.presonalcenter.wallet;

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

public class RechargAdapter extends RecyclerView.Adapter<RechargAdapter.RechargViewHoldre>{

    List<RechargeConfigDTO.ConfigDataBean> rowsBeanList;

    /**
     * Starts at 0, so the first package is selected until a tap; update does not reset it.
     */
    private int selectPosition;

    public void update(List<RechargeConfigDTO.ConfigDataBean> rowsBeanList){
        this.rowsBeanList=rowsBeanList;
        notifyDataSetChanged();
    }

    /**
     * Returns 0 for a null or empty list instead of indexing into it; otherwise it returns the
     * selected row's recharge amount, not its pay amount.
     */
    public int getSelectAmount(){
        return (rowsBeanList==null||rowsBeanList.isEmpty())?
                0:rowsBeanList.get(selectPosition).getRecharge_amount();
    }

    @NonNull
    @Override
    public RechargViewHoldre onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recharge_view,parent,false);
        return new RechargViewHoldre(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RechargViewHoldre holder, int position) {
        holder.tvRechargePrice.setVisibility(View.VISIBLE);
        Context cntext=holder.itemView.getContext();
        RechargeConfigDTO.ConfigDataBean rowsBean= rowsBeanList.get(position);
        // Concatenating with "" turns each number into text before it fills the string resource's
        // placeholder.
        holder.tvRechargeNumber.setText(cntext.getString(R.string.text_gift_price,""+rowsBean.getRecharge_amount()));
        holder.tvRechargePrice.setText(cntext.getString(R.string.text_gampus_curreny_price,""+rowsBean.getPay_amount()));
        // Only the row at selectPosition gets the selected background; every other row is reset,
        // since rows are recycled.
        if (selectPosition==position){
            holder.itemView.setBackgroundResource(R.drawable.xml_shape_recharg_select_bg);
        }else {
            holder.itemView.setBackgroundResource(R.drawable.xml_shape_recharg_not_select_bg);
        }
        // Stores the tapped position and rebinds all rows, so the old selection loses its
        // highlight.
        holder.itemView.setOnClickListener(view -> {
            selectPosition=position;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return rowsBeanList==null?0:rowsBeanList.size();
    }

    class RechargViewHoldre extends RecyclerView.ViewHolder{

        TextView tvRechargeNumber;
        TextView tvRechargePrice;

        public RechargViewHoldre(View itemView) {
            super(itemView);
            tvRechargeNumber=itemView.findViewById(R.id.tv_recharge_number);
            tvRechargePrice=itemView.findViewById(R.id.tv_recharge_price);
        }
    }
}
