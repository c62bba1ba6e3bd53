package com.cloud.partner.campus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters over a list of T: keeps the rows, replaces or inserts them, and
 * reports a row tap to the item listener. Subclasses create and fill the holders and call
 * super.onBindViewHolder to get the tap wired.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<T> data = new ArrayList<>();
    private OnItemListener<T> onItemClickListener;

    public interface OnItemListener<T> {
        void onItemClick(T item, int position);
    }

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Replaces all rows.
     */
    public void refreshData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts the rows at position (getItemCount() appends them).
     */
    public void addItems(List<T> list, int position) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int at = Math.max(0, Math.min(position, data.size()));
        data.addAll(at, list);
        notifyItemRangeInserted(at, list.size());
    }

    public void setOnItemClickListener(OnItemListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION && pos < data.size()) {
                    onItemClickListener.onItemClick(data.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
