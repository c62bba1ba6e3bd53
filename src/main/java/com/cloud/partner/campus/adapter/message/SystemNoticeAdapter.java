/*
 * Shows a list of system notices, each with its name, formatted time and a marker that stays
 * visible while the notice's read status is 0. updateList replaces the whole list and loadMore
 * appends a page to it, so updateList must have supplied a list before loadMore runs. Tapping a
 * row opens NoticeInfoAtivity with the notice's name, time, detail and uuid as extras. The tap
 * also hides the marker and sets the bean's read status to 1, so later binds of that row keep the
 * marker hidden.
 */
package com.cloud.partner.campus.adapter.message;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.NoticeDTO;
import com.cloud.partner.campus.message.notice.NoticeInfoAtivity;

import java.util.List;

/**
 * @Description 系统消息
 */
public class SystemNoticeAdapter extends RecyclerView.Adapter<SystemNoticeAdapter.NoticeViewHolder> {
    private List<NoticeDTO.RowsBean> rowsBeanList;

    /**
     * Keeps the caller's list object itself, so loadMore later adds into that same list;
     * notifyDataSetChanged redraws every row.
     */
    public void updateList(List<NoticeDTO.RowsBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows and reports only the new range; for example, 10 rows plus a
     * page of 5 inserts positions 10 to 14.
     */
    public void loadMore(List<NoticeDTO.RowsBean> beanListt) {
        // The size is read before addAll, since afterwards it would already include the new rows.
        int startSize = rowsBeanList.size();
        rowsBeanList.addAll(beanListt);
        notifyItemRangeInserted(startSize, beanListt.size());
    }

    @Override
    public @NonNull
    NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_system_notice_list, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeViewHolder holder, int position) {
        NoticeDTO.RowsBean rowsBean = rowsBeanList.get(position);
        holder.tvNoticeTitle.setText(rowsBean.getName());
        holder.tvNoticeTime.setText(rowsBean.getFormat_time());
        // Any read status other than 0 counts as read and hides the marker.
        if (rowsBean.getRead_status() == 0) {
            holder.ivNotOpen.setVisibility(View.VISIBLE);
        } else {
            holder.ivNotOpen.setVisibility(View.GONE);
        }
        // The listener captures this bean, so a recycled holder gets a fresh listener for its new
        // bean on each bind.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(holder.itemView.getContext(), NoticeInfoAtivity.class);
            intent.putExtra("key_notice_title", rowsBean.getName());
            intent.putExtra("key_notice_time", rowsBean.getFormat_time());
            intent.putExtra("key_notice_content", rowsBean.getDetail());
            intent.putExtra("key_notice_id", rowsBean.getUuid());
            holder.itemView.getContext().startActivity(intent);
            // Updates the visible marker and the bean directly, without notifying the adapter, so
            // the row does not need a rebind to look read.
            holder.ivNotOpen.setVisibility(View.GONE);
            rowsBean.setRead_status(1);
        });
    }

    @Override
    public int getItemCount() {
        // A null list before the first updateList shows no rows.
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {
        /**
         * 通知标题
         */
        TextView tvNoticeTitle;
        /**
         * 消息时间
         */
        TextView tvNoticeTime;
        /**
         * 通知状态
         */
        ImageView ivNotOpen;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            tvNoticeTitle = itemView.findViewById(R.id.tv_notice_title);
            tvNoticeTime = itemView.findViewById(R.id.tv_notice_time);
            ivNotOpen = itemView.findViewById(R.id.iv_not_open_tag);
        }
    }
}
