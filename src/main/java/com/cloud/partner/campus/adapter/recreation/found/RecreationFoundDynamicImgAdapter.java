/*
 * Shows up to three image URLs of one feed entry as grid cells, each loaded through GlideEngine.
 * The dynamic feed adapter builds a new instance on each bind, using that entry's image list.
 */
package com.cloud.partner.campus.adapter.recreation.found;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.util.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class RecreationFoundDynamicImgAdapter extends DelegateAdapter.Adapter<RecreationFoundDynamicImgAdapter.DynamicInfoHolder> {
    /**
     * Holds a private copy of the given URLs, so the caller's list can change without affecting
     * the cells.
     */
    private List<String> imgList = new ArrayList<>();
    private int select = 0;

    public RecreationFoundDynamicImgAdapter(List<String> imgList) {
        // A null list leaves the copy empty, so the adapter shows no cells.
        if (imgList != null)
            this.imgList.addAll(imgList);
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public DynamicInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DynamicInfoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicInfoHolder holder, int position) {
        // Loads the URL at this position; positions only reach 0..2 because getItemCount caps
        // them.
        GlideEngine.getInstance().loadPhoto(holder.itemView.getContext(), imgList.get(position), holder.ivImg);
    }

    @Override
    public int getItemCount() {
        // Caps the cells at three: 5 URLs give 3 cells and 2 give 2. This matches the column clamp
        // in the feed adapter.
        return imgList == null ? 0 : Math.min(imgList.size(),3);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class DynamicInfoHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;

        public DynamicInfoHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
        }
    }
}
