/*
 * Shows a list of strings as rows with one highlighted row, and reports each tap to the OnCLick
 * callback passed to the constructor. select is an int field, so it starts at 0 and the first row
 * is highlighted before any tap. updateList swaps the strings but does not reset select.
 */
package com.cloud.partner.campus.adapter.login;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.partner.campus.R;

import java.util.List;

public class SelectTimeAdapter extends RecyclerView.Adapter<SelectTimeAdapter.TimeViewHolder>  {

    private List<String> stringList;
    private OnCLick onCLick;
    private int select;

    public SelectTimeAdapter(List<String> strings, OnCLick onCLick) {
        this.stringList = strings;
        this.onCLick = onCLick;
    }

    public void updateList(List<String> strings) {
        this.stringList = strings;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_time_item, parent, false);
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
        holder.tvItem.setText(stringList.get(position));
        // Both branches set the background, so a reused row never keeps another position's
        // highlight.
        if (position == select) {
            holder.itemView.setBackgroundResource(R.color.colorHint);
        } else {
            holder.itemView.setBackgroundResource(R.color.color_ffffff);
        }
        // The callback runs first and receives the tapped text and its position. Only then does
        // select change and the whole list redraw to move the highlight.
        holder.itemView.setOnClickListener((view) -> {
            onCLick.click(stringList.get(position), position);
            select = position;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return stringList == null ? 0 : stringList.size();
    }

    /**
     * Receives the tapped row's text, with select as that row's index.
     */
    public interface  OnCLick{
        void click(String text, int select);
    }

     class TimeViewHolder extends RecyclerView.ViewHolder{

        TextView tvItem;

        public TimeViewHolder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tv_item_name);
        }
    }
}
