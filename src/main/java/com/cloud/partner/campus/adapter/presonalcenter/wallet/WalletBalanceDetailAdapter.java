/*
 * Lists wallet transactions, showing each one's type text, creation time and signed amount, and
 * supports paged loading. updateList replaces the rows. addMoreList appends a further page, or
 * falls back to updateList when nothing has been loaded yet, so the first page can arrive through
 * either call.
 */
package com.cloud.partner.campus.adapter.presonalcenter.wallet;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.MyWalletDetailDTO;

import java.util.List;

public class WalletBalanceDetailAdapter extends RecyclerView.Adapter<WalletBalanceDetailAdapter.DetailViewHolder>{

    private List<MyWalletDetailDTO.RowsBean> rowsBeanList;

    public void updateList(List<MyWalletDetailDTO.RowsBean> rowsBeanList){
        this.rowsBeanList=rowsBeanList;
        notifyDataSetChanged();
    }

    /**
     * When rows already exist, it appends and notifies only the new range; for example, 15
     * existing rows plus 15 new ones inserts positions 15 to 29 without redrawing the first 15.
     */
    public void addMoreList(List<MyWalletDetailDTO.RowsBean> moreRowsBeanList) {
        if (rowsBeanList==null){
            updateList(moreRowsBeanList);
        }else {
            int startSize=rowsBeanList.size();
            rowsBeanList.addAll(moreRowsBeanList);
            notifyItemRangeInserted(startSize,moreRowsBeanList.size());
        }
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_balance_detail,parent,false);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int position) {
        MyWalletDetailDTO.RowsBean rowsBean= rowsBeanList.get(position);
        holder.tvDetailTitle.setText(rowsBean.getTransaction_type_text());
        holder.tvDetailTime.setText(rowsBean.getCreate_time());
        // Positive amounts get an explicit plus sign, e.g. 50 shows "+50"; negative amounts
        // already carry their minus, and zero shows "0".
        if (rowsBean.getAmount()>0){
            holder.tvDetailAmount.setText("+"+rowsBean.getAmount());
        }else {
            holder.tvDetailAmount.setText(""+rowsBean.getAmount());
        }
    }

    @Override
    public int getItemCount() {
        return rowsBeanList==null?0:rowsBeanList.size();
    }

    class DetailViewHolder extends RecyclerView.ViewHolder{

        TextView tvDetailTitle;

        TextView tvDetailTime;

        TextView tvDetailAmount;

        public DetailViewHolder(View itemView) {
            super(itemView);
            tvDetailTitle=itemView.findViewById(R.id.tv_detail_title);
            tvDetailTime=itemView.findViewById(R.id.tv_detail_time);
            tvDetailAmount=itemView.findViewById(R.id.tv_detail_price);
        }
    }
}
