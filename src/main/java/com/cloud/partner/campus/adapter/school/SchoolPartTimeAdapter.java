/*
 * Shows part-time job rows as one vertical block inside a vlayout DelegateAdapter, with an
 * optional left margin on the block. Callers fill the adapter's own list through setRowsBeanList
 * or addMore. onBindViewHolder copies each FoundDTO.RowsBean into its row and picks the row's tag
 * icon. A click either hands the row back to the calling Activity or opens PartTimeInfoActivity.
 * The public flags are read at bind time (isHome) and at click time (isSelect), so set them before
 * the rows are shown.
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
import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.found.foundparttime.PartTimeInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class SchoolPartTimeAdapter extends DelegateAdapter.Adapter<SchoolPartTimeAdapter.SchoolPartTimeHolder> {

    /**
     * setRowsBeanList copies the caller's rows into this list rather than keeping the caller's
     * list, so later changes to that list do not show until it is set again.
     */
    List<FoundDTO.RowsBean> rowsBeanList = new ArrayList<>();

    /**
     * Left margin given to the whole linear block by onCreateLayoutHelper. It is 0 when the
     * no-argument constructor is used.
     */
    private int marginLeft;

    /**
     * When true, a row click returns the row to the caller as an Activity result and does not open
     * the detail screen. The listener reads this field at click time, so changing it affects rows
     * that are already bound.
     */
    public boolean isSelect = false;

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * When true, the hot/new tag is hidden on every row, whatever the row's flags say.
     */
    public boolean isHome = true;


    public SchoolPartTimeAdapter(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public SchoolPartTimeAdapter() {
        this(0);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginLeft(marginLeft);
        return linearLayoutHelper;
    }

    /**
     * A null list keeps the current rows but still triggers a full refresh.
     */
    public void setRowsBeanList(List<FoundDTO.RowsBean> rowsBeanList) {
        if (rowsBeanList != null) {
            this.rowsBeanList.clear();
            this.rowsBeanList.addAll(rowsBeanList);
        }
        this.notifyDataSetChanged();
    }

    public void addMore(List<FoundDTO.RowsBean> rowsBeanList) {
        // start is read before addAll, so it is the index of the first new row. For example, 10
        // rows plus 5 new ones gives notifyItemRangeInserted(10, 5).
        int start = this.rowsBeanList.size();
        this.rowsBeanList.addAll(rowsBeanList);
        this.notifyItemRangeInserted(start, rowsBeanList.size());
    }

    @NonNull
    @Override
    public SchoolPartTimeHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_school_part_time_view, viewGroup, false);
        return new SchoolPartTimeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SchoolPartTimeHolder holder, int i) {

        FoundDTO.RowsBean rowsBean = rowsBeanList.get(i);
        holder.schoolPartTimeTtitle.setText(rowsBean.getTitle());
        holder.schoolPartTimeDescribe.setText(rowsBean.getDesc());
        holder.schoolPartTimeAddress.setText(rowsBean.getAddress());
        // The publish time gets the 发布 suffix and the price gets a ¥ prefix.
        holder.schoolPartTimeRequire.setText(rowsBean.getFormat_time() + "发布");
        holder.schoolPartTimePrice.setText("¥" + rowsBean.getAmount());
        // Tag rule: is_hot "1" shows the hot icon; otherwise is_new "1" shows the new icon;
        // otherwise the tag is hidden. Comparing with "1".equals needs no null check, and each
        // branch sets visibility so a recycled row never keeps an old tag.
        if ("1".equals(rowsBean.getIs_hot())) {
            holder.partTimeTag.setVisibility(View.VISIBLE);
            holder.partTimeTag.setImageResource(R.drawable.ic_hot);
        } else {
            holder.partTimeTag.setVisibility(View.GONE);

            if ("1".equals(rowsBean.getIs_new())) {
                holder.partTimeTag.setVisibility(View.VISIBLE);
                holder.partTimeTag.setImageResource(R.drawable.ic_new);
            } else {
                holder.partTimeTag.setVisibility(View.GONE);
            }

        }

        // This runs after the hot/new choice, so it overrides that choice.
        if (isHome) {
            holder.partTimeTag.setVisibility(View.GONE);
        }

        // Only the first image is used. With a null or empty list, the icon is cleared so a
        // recycled row does not keep the previous picture.
        if (rowsBean.getImg() != null && rowsBean.getImg().size() > 0) {
            Glide.with(holder.itemView.getContext()).load((String) rowsBean.getImg().get(0))
                    .placeholder(R.drawable.ic_part_time_test_icon).into(holder.schoolPartTimeIcon);
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.schoolPartTimeIcon);
        }

        // The lambda captures this position's rowsBean, so a rebind replaces the listener with one
        // for the new row.
        holder.itemView.setOnClickListener(view -> {

            if (isSelect){
                // Selection mode copies the amount into amount_text, returns the row under "found"
                // with type 2, and finishes the host. The item's context must be an Activity for
                // these casts to work.
                Intent intent = new Intent();
                rowsBean.setAmount_text(rowsBean.getAmount());
                intent.putExtra("found", rowsBean);
                intent.putExtra("type", 2);
                ((Activity) holder.itemView.getContext()).setResult(Activity.RESULT_OK, intent);
                ((Activity) holder.itemView.getContext()).finish();

            }else {

                // Normal mode opens the detail screen with the row passed under "found".
                Intent intent = new Intent(holder.itemView.getContext(), PartTimeInfoActivity.class);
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
     * Looks up the row's child views once per inflated view, so binding does not repeat
     * findViewById.
     */
    class SchoolPartTimeHolder extends RecyclerView.ViewHolder {

        private ImageView schoolPartTimeIcon;

        private TextView schoolPartTimeTtitle;

        private TextView schoolPartTimeDescribe;

        private TextView schoolPartTimeRequire;

        private TextView schoolPartTimeAddress;

        private TextView schoolPartTimePrice;

        private ImageView partTimeTag;

        public SchoolPartTimeHolder(View view) {
            super(view);

            schoolPartTimeIcon = (ImageView) view.findViewById(R.id.iv_school_part_time);
            schoolPartTimeTtitle = (TextView) view.findViewById(R.id.tv_school_part_time_item_title);
            schoolPartTimeDescribe = (TextView) view.findViewById(R.id.tv_school_part_time_item_describe);
            schoolPartTimeRequire = (TextView) view.findViewById(R.id.tv_school_part_time_item_require);
            schoolPartTimeAddress = (TextView) view.findViewById(R.id.tv_school_part_time_item_address);
            schoolPartTimePrice = (TextView) view.findViewById(R.id.tv_school_part_time_price);
            partTimeTag = (ImageView) view.findViewById(R.id.iv_school_part_time_item_tag);
        }
    }
}
