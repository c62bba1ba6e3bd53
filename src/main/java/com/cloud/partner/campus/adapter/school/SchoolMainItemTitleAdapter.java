/*
 * Draws the single header row of one home category. Its title, optional icon and optional "more"
 * link all come from the HomeItemTypeEnum given to the constructor. Tapping the "more" label calls
 * the QueryMore callback when one has been set, so the screen decides what to load.
 */
package com.cloud.partner.campus.adapter.school;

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
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.pojo.HomeItemTypeEnum;

/**
 * 描述： 首页各分类的标题部分
 */
public class SchoolMainItemTitleAdapter extends DelegateAdapter.Adapter<SchoolMainItemTitleAdapter.MainItemTitleHolder> {

    /**
     * The field is read when the label is tapped, so it can be set or replaced after binding.
     */
    public void setQueryMore(QueryMore queryMore) {
        this.queryMore = queryMore;
    }

    /**
     * Stays null until setQueryMore is called, and taps do nothing while it is null.
     */
    private QueryMore queryMore;

    /**
     * Fixed for the adapter's lifetime with no setter, so each category needs its own adapter
     * instance.
     */
    private HomeItemTypeEnum homeItemTypeEnum;

    public SchoolMainItemTitleAdapter(HomeItemTypeEnum homeItemTypeEnum) {
        this.homeItemTypeEnum = homeItemTypeEnum;
    }


    /**
     * Lets the owning screen react to a tap on the "more" label.
     */
    public interface QueryMore {
        void queryMore();
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public MainItemTitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainItemTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_main_type_title_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MainItemTitleHolder holder, int position) {
        holder.itemTypeTitle.setText(homeItemTypeEnum.getTitle());
        // An icon value of 0 means the category has no icon, so the view is hidden instead of
        // loading a resource.
        if (homeItemTypeEnum.getItemIcon() != 0) {
            holder.itemTypeIcon.setImageResource(homeItemTypeEnum.getItemIcon());
            holder.itemTypeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.itemTypeIcon.setVisibility(View.GONE);
        }
        // One flag controls both the label and its arrow, so they always show or hide together.
        if (homeItemTypeEnum.isShowMore()) {
            holder.queryMore.setVisibility(View.VISIBLE);
            holder.ivShoMore.setVisibility(View.VISIBLE);
        } else {
            holder.queryMore.setVisibility(View.GONE);
            holder.ivShoMore.setVisibility(View.GONE);
        }
        // The listener is attached even when the label is hidden, but a view set to GONE receives
        // no taps.
        holder.queryMore.setOnClickListener(view -> {
            if (queryMore != null) {
                queryMore.queryMore();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one row, since the section only ever holds this header.
        return 1;
    }

    /**
     * Caches the header's icon, title, "more" label and arrow views.
     */
    class MainItemTitleHolder extends RecyclerView.ViewHolder {
        private ImageView itemTypeIcon;
        private TextView itemTypeTitle;
        private TextView queryMore;
        private ImageView ivShoMore;

        public MainItemTitleHolder(View itemView) {
            super(itemView);
            itemTypeIcon = itemView.findViewById(R.id.iv_school_main_item_icon);
            itemTypeTitle = itemView.findViewById(R.id.iv_school_main_item_title);
            queryMore = itemView.findViewById(R.id.iv_school_main_item_query_more);
            ivShoMore = itemView.findViewById(R.id.iv_show_more);
        }
    }
}
