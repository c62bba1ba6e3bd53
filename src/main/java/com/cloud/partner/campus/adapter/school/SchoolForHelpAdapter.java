/*
 * Shows help requests as a vertical vlayout section, one card per row with title, description,
 * address, publish time, amount and an optional hot or new badge. Rows are replaced through
 * setRowsBeanList or appended through addMore, and each notifies the RecyclerView so it rebinds.
 * The public flag isHome is read while binding and hides the badge. The flag isSelect is read when
 * a card is tapped: it either returns the row to the calling activity as its result, or opens the
 * detail screen.
 */
package com.cloud.partner.campus.adapter.school;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.found.foundhelper.HelpInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 求助适配器
 */
public class SchoolForHelpAdapter extends DelegateAdapter.Adapter<SchoolForHelpAdapter.SchoolForHelpHolder> {

    /**
     * The flag is read inside the click listener, not while binding, so a change applies to the
     * next tap without any rebind.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * When true, a tap returns the row to the calling activity; when false, a tap opens the detail
     * screen.
     */
    public boolean isSelect = false;

    /**
     * Starts true, which hides the badge on every card; it is read in onBindViewHolder, so a
     * change only shows once rows are rebound.
     */
    public boolean isHome = true;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The left and top margins come from dimension resources and apply to this section's
        // layout area, not to each card.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        int margLerft = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_32dp);
        int margTop = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_70dp);
        linearLayoutHelper.setMarginLeft(margLerft);
        linearLayoutHelper.setMarginTop(margTop);
        return linearLayoutHelper;
    }

    /**
     * The adapter owns this list; setRowsBeanList copies into it, so later changes to the caller's
     * list don't reach the adapter.
     */
    List<FoundDTO.RowsBean> rowsBeanList = new ArrayList<>();

    /**
     * A null argument keeps the current rows but still triggers a full refresh, while an empty
     * list clears every row.
     */
    public void setRowsBeanList(List<FoundDTO.RowsBean> rowsBeanList) {
        if (rowsBeanList != null) {
            this.rowsBeanList.clear();
            this.rowsBeanList.addAll(rowsBeanList);
        }
        notifyDataSetChanged();

    }

    /**
     * Only the appended range is notified, starting at the old size: with 10 rows and 5 new ones,
     * positions 10 to 14 are reported as inserted.
     */
    public void addMore(List<FoundDTO.RowsBean> rowsBeenList) {
        int size = rowsBeanList.size();
        rowsBeanList.addAll(rowsBeenList);
        notifyItemRangeInserted(size, rowsBeenList.size());
    }

    @NonNull
    @Override
    public SchoolForHelpHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_for_help_view, parent, false);
        return new SchoolForHelpAdapter.SchoolForHelpHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SchoolForHelpHolder holder, int position) {
        final FoundDTO.RowsBean rowsBean = rowsBeanList.get(position);
        holder.forHelpTitle.setText(rowsBean.getTitle());
        holder.forHelpDescribe.setText("求助描述：" + rowsBean.getDetail());
        holder.forHelpAddress.setText(rowsBean.getAddress());
        holder.forHelpTime.setText(rowsBean.getFormat_create_time() + "发布");
        holder.forHelpTag.setText("¥" + rowsBean.getAmount());
        // The hot badge wins over the new badge, and a row with neither hides the image. Every
        // branch sets visibility explicitly because a recycled holder may still carry the previous
        // row's state.
        if ("1".equals(rowsBean.getIs_hot())) {
            holder.forHelpTagImage.setVisibility(View.VISIBLE);
            holder.forHelpTagImage.setImageResource(R.drawable.ic_hot);
        } else {
            holder.forHelpTagImage.setVisibility(View.GONE);
            if ("1".equals(rowsBean.getIs_new())) {
                holder.forHelpTagImage.setVisibility(View.VISIBLE);
                holder.forHelpTagImage.setImageResource(R.drawable.ic_new);
            } else {
                holder.forHelpTagImage.setVisibility(View.GONE);
            }
        }

        // This runs after the badge logic, so on home the badge stays hidden whatever the row's
        // flags are.
        if (isHome) {
            holder.forHelpTagImage.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(view -> {
            if (isSelect) {
                // Select mode casts the item view's context to Activity to set the result and
                // finish it, so the list must sit directly in an Activity.
                Intent intent = new Intent();
                // The row bean is changed in place: format_time is copied from the create time and
                // amount_text from the amount before the row is put into the result.
                rowsBean.setFormat_time(rowsBean.getFormat_create_time());
                rowsBean.setAmount_text(rowsBean.getAmount());
                intent.putExtra("found", rowsBean);
                // The result carries the type value 1 next to the row under the key "found".
                intent.putExtra("type", 1);
                ((Activity) holder.itemView.getContext()).setResult(Activity.RESULT_OK, intent);
                ((Activity) holder.itemView.getContext()).finish();
            } else {
                Intent intent = new Intent(holder.itemView.getContext(), HelpInfoActivity.class);
                intent.putExtra("found", rowsBean);
                holder.itemView.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return rowsBeanList.size();
    }

    /**
     * Only delegates to the base class, so the adapter uses a single view type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Looks up each child view once per holder so binding doesn't search the view tree again.
     */
    class SchoolForHelpHolder extends RecyclerView.ViewHolder {

        private TextView forHelpTitle;
        private TextView forHelpDescribe;
        private TextView forHelpAddress;
        private TextView forHelpTime;
        private TextView forHelpTag;
        private ImageView forHelpTagImage;


        public SchoolForHelpHolder(View itemView) {
            super(itemView);
            forHelpTitle = itemView.findViewById(R.id.tv_school_for_help_title);
            forHelpDescribe = itemView.findViewById(R.id.tv_school_for_help_describe);
            forHelpAddress = itemView.findViewById(R.id.tv_school_for_help_address);
            forHelpTime = itemView.findViewById(R.id.tv_school_for_help_time);
            forHelpTag = itemView.findViewById(R.id.tv_school_for_help_tag);
            forHelpTagImage = itemView.findViewById(R.id.iv_school_part_time_item_tag);
        }
    }
}
