/*
 * Lists FoundTypeDTO rows as a name beside a radio button and keeps a single chosen index. A tap
 * on the row or on the button moves that index and redraws the rows involved. getSelect reads the
 * chosen row back, and refreshData drops the choice whenever the rows are replaced.
 */
package com.cloud.partner.campus.adapter.found;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.FoundTypeDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Types or tags with single selection; a tap on a row selects it.
 */
public class TypeOrTagAdapter extends RecyclerView.Adapter<TypeOrTagAdapter.TypeOrTagHolder> {

    private List<FoundTypeDTO.RowsBean> mList = new ArrayList<>();

    /**
     * Index into mList of the chosen row; -1 means nothing is chosen.
     */
    private int select = -1;

    /**
     * The chosen row, or null when none is chosen.
     */
    public FoundTypeDTO.RowsBean getSelect() {
        // The range check also covers a stale index, so an out-of-range value reads as no choice.
        return select >= 0 && select < mList.size() ? mList.get(select) : null;
    }

    /**
     * Replaces the rows and clears the selection.
     */
    public void refreshData(List<FoundTypeDTO.RowsBean> rows) {
        mList.clear();
        if (rows != null) {
            mList.addAll(rows);
        }
        // The old index would point at a different row once the list is replaced, so the choice is
        // cleared.
        select = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TypeOrTagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_or_tag, parent, false);
        return new TypeOrTagHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TypeOrTagHolder holder, int position) {
        holder.tvName.setText(mList.get(position).getName());
        // Holders are recycled, so the checked state is set on every bind; otherwise a reused
        // radio button could keep an old row's check.
        holder.rbSelect.setChecked(position == select);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is read at tap time, not the bound position,
                // because rows may have moved since binding. NO_POSITION, seen while a change is
                // pending, is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                int old = select;
                select = pos;
                // Only the old and new rows are rebound: moving the choice from 2 to 5 redraws
                // rows 2 and 5. Tapping the row already chosen notifies that row twice.
                if (old >= 0) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(pos);
            }
        };
        holder.itemView.setOnClickListener(onClick);
        // The radio button gets the same listener, so a tap on the button itself also moves the
        // choice.
        holder.rbSelect.setOnClickListener(onClick);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class TypeOrTagHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        RadioButton rbSelect;

        TypeOrTagHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_type_or_tag_name);
            rbSelect = itemView.findViewById(R.id.rb_type_or_tag_select);
        }
    }
}
