/*
 * Feeds task rows into a RecyclerView, each item showing a row's reward text and content.
 * updateList swaps in a whole list and redraws everything, while addMore appends further rows to
 * that same list and announces only the inserted range, so updateList must run before addMore.
 */
package com.cloud.partner.campus.adapter.presonalcenter.wallet.task;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.TaskDTO;

import java.util.List;

public class TastListAdapter extends RecyclerView.Adapter<TastListAdapter.TaskViewHolder> {

    /**
     * Null until updateList runs; getItemCount then reports zero items.
     */
    List<TaskDTO.RowsBean> rowsBeanList;

    public void updateList(List<TaskDTO.RowsBean> rowsBeanList){
        this.rowsBeanList = rowsBeanList;
        notifyDataSetChanged();
    }

    public void addMore(List<TaskDTO.RowsBean> rowsBeans){
        // Taken before addAll so it is the index of the first new row, e.g. 10 existing rows plus
        // 5 new gives an insert of 5 items at position 10.
        int startPos = rowsBeanList.size();
        rowsBeanList.addAll(rowsBeans);
        notifyItemRangeInserted(startPos, rowsBeans.size());
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_task_list, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        holder.tvPrice.setText(rowsBeanList.get(position).getReward_text());
        holder.tvTitle.setText(rowsBeanList.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return rowsBeanList == null?0:rowsBeanList.size();
    }

    class TaskViewHolder extends RecyclerView.ViewHolder{

        private TextView tvPrice;
        private TextView tvTitle;

        public TaskViewHolder(View itemView) {
            super(itemView);
            tvPrice = itemView.findViewById(R.id.tv_task_price);
            tvTitle = itemView.findViewById(R.id.tv_task_title);
        }
    }

}
