/*
 * Lists report reasons as single-choice entries, where only the chosen entry expands a box for a
 * written reason. Tapping a name selects that entry, clears all the others and redraws. Each
 * keystroke in the box is written back into that entry's reason, so getReportTypes gives the
 * caller both the choice and the text. Each holder keeps its text watcher so that a rebind can
 * remove the old one before filling in the text.
 */
package com.cloud.partner.campus.adapter.recreation.found;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.ReportTypeDTO;

import java.util.ArrayList;
import java.util.List;

public class DynamicReportAdapter extends RecyclerView.Adapter<DynamicReportAdapter.DynamicReportHolder> {
    private Context mContext;
    /**
     * The adapter owns this list: refreshData clears and refills it instead of keeping the
     * caller's list, and getReportTypes returns this same instance with the user's edits.
     */
    private List<ReportTypeDTO.RowsBean> mList = new ArrayList<>();

    public DynamicReportAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * list must be non-null, because addAll is called on it.
     */
    public void refreshData(List<ReportTypeDTO.RowsBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<ReportTypeDTO.RowsBean> getReportTypes() {
        return mList;
    }

    @NonNull
    @Override
    public DynamicReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params of the XML root are not applied.
        return new DynamicReportHolder(View.inflate(mContext, R.layout.item_dynamic_report, null));
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicReportHolder holder, int position) {
        holder.tvReportName.setText(mList.get(position).getBatch_text());
        // Only the selected entry shows its reason editor.
        if (mList.get(position).isBeSelected()) {
            holder.llReportInfo.setVisibility(View.VISIBLE);
        } else {
            holder.llReportInfo.setVisibility(View.GONE);
        }
        holder.tvReportName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's position at click time. For example, with three entries,
                // tapping the second sets the flags to false, true, false.
                for (int i = 0; i < mList.size(); i++) {
                    if (i == holder.getAdapterPosition()) {
                        mList.get(i).setBeSelected(true);
                    } else {
                        mList.get(i).setBeSelected(false);
                    }
                }
                // A full redraw is needed so that the row that was expanded before collapses.
                notifyDataSetChanged();
            }
        });
        // Removing the old watcher keeps a recycled holder to one watcher and stops setText below
        // from writing back through it.
        if (holder.watcher != null) {
            holder.edReport.removeTextChangedListener(holder.watcher);
        }
        holder.edReport.setText(mList.get(position).getReason());
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the text into the entry at the holder's current position on every change.
                mList.get(holder.getAdapterPosition()).setReason(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.edReport.addTextChangedListener(holder.watcher);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class DynamicReportHolder extends RecyclerView.ViewHolder {
        private TextView tvReportName;
        private LinearLayout llReportInfo;
        private EditText edReport;
        /**
         * The watcher attached to edReport, kept so the next bind can remove it.
         */
        private TextWatcher watcher;

        public DynamicReportHolder(View itemView) {
            super(itemView);
            tvReportName = itemView.findViewById(R.id.tv_report_name);
            llReportInfo = itemView.findViewById(R.id.ll_report_info);
            edReport = itemView.findViewById(R.id.ed_report);
        }
    }
}
