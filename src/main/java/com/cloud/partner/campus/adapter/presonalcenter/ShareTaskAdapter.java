/*
 * Lists a sharing task's handling steps. Each row shows the step's target text and its reward
 * text, taken from the HandleBean items supplied through updateTaskList.
 */
package com.cloud.partner.campus.adapter.presonalcenter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.ShareTaskDTO;

import java.util.List;

public class ShareTaskAdapter extends RecyclerView.Adapter<ShareTaskAdapter.TaskViewHolder> {

    List<ShareTaskDTO.TaskBean.HandleBean> taskList;

    /**
     * Replaces the list and redraws every row; there is no append method, so each refresh passes
     * the full list.
     */
    public void updateTaskList(List<ShareTaskDTO.TaskBean.HandleBean> taskList) {
        this.taskList = taskList;
        notifyDataSetChanged();
    }


    @Override
    public @NonNull
    TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without a parent, so the RecyclerView plays no part in building the row's
        // layout params at inflate time.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_share_task, null);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        // Target and reward go into the text views as returned, with no formatting here.
        holder.tvTaskState.setText(taskList.get(position).getTarget());
        holder.tvPrice.setText(taskList.get(position).getReward());
    }

    @Override
    public int getItemCount() {
        // A null list before the first update means no rows.
        return taskList == null ? 0 : taskList.size();
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {
        /**
         * 任务标题
         */
        TextView tvTaskState;
        /**
         * 任务价格
         */
        TextView tvPrice;

        public TaskViewHolder(View itemView) {
            super(itemView);
            tvTaskState = itemView.findViewById(R.id.tv_task_title);
            tvPrice = itemView.findViewById(R.id.tv_task_price);
        }
    }
}
