/*
 * Shows four fixed VIP purchase options, each pairing a price from RechargeVipDTO with a duration
 * label, and tracks which one the user has picked. Positions 0 to 3 line up across priceList,
 * timeList and getSelect. After the user taps a row, the caller can therefore read the choice back
 * as a plan key string.
 */
package com.cloud.partner.campus.adapter.presonalcenter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.RechargeVipDTO;

import java.util.Arrays;
import java.util.List;

public class VipSelectAdapter extends RecyclerView.Adapter<VipSelectAdapter.VipViewHolder>{

    /**
     * Index of the highlighted option; it starts at 0, so the first option is preselected before
     * any tap.
     */
    private int select;
    private List<String> priceList;
    private List<String> timeList;

    /**
     * Maps the selected index to a plan key; for example, a tap on the third row sets select to 2
     * and this returns "half_year"; an index outside 0 to 3 would give null.
     */
    public String getSelect() {
        return select==0?"month":select==1?"quarter":select==2?"half_year":select==3?"year":null; 
    }

    public VipSelectAdapter(RechargeVipDTO rechargeVipDTO) {
        // Numbers become strings in the same order as the keys in getSelect: month, quarter,
        // half_year, year.
        priceList= Arrays.asList(rechargeVipDTO.getMonth()+"",
                rechargeVipDTO.getQuarter()+"",
                rechargeVipDTO.getHalf_year()+"",
                rechargeVipDTO.getYear()+"");
        // The labels come from the application context, because no view context exists at
        // construction; their order must match priceList.
        timeList=Arrays.asList(GymooApplication.getContext().getString(R.string.text_buy_time1),
                GymooApplication.getContext().getString(R.string.text_buy_time2),
                GymooApplication.getContext().getString(R.string.text_buy_time6),
                GymooApplication.getContext().getString(R.string.text_buy_time3));
    }

    @NonNull
    @Override
    public VipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vip_select,parent,false);
        return new VipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipViewHolder holder, int position) {
        holder.tvPrice.setText(priceList.get(position));
        holder.tvTime.setText(timeList.get(position));
        if (position==select){
            holder.linearLayout.setBackgroundResource(R.drawable.xml_shape_select_vip);
        }else{
            holder.linearLayout.setBackgroundResource(R.color.colorTransparent);
        }
        // Stores the tapped position and rebinds all four rows, so the old highlight is cleared
        // and the new one drawn.
        holder.itemView.setOnClickListener(view -> {
            select=position;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at four to match the two four-element lists built in the constructor.
        return 4;
    }

    class VipViewHolder extends RecyclerView.ViewHolder{

        TextView tvPrice;
        TextView tvTime;
        LinearLayout linearLayout;

        public VipViewHolder(View itemView) {
            super(itemView);
            tvPrice=itemView.findViewById(R.id.tv_vip_price);
            tvTime=itemView.findViewById(R.id.tv_vip_time);
            linearLayout=itemView.findViewById(R.id.ll_n_view);
        }
    }
}
