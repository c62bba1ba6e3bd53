/*
 * Shows a post's image URLs as a row of thumbnails and marks one of them as selected. The selected
 * index starts at 0. It changes from a tap on a thumbnail or from setSelect called by the owning
 * page, and either way every row is redrawn so only one marker stays visible. A tap also reports
 * its position through the optional click listener.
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
import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;

import java.util.List;

public class DynamicInfoImgAdapter extends DelegateAdapter.Adapter<DynamicInfoImgAdapter.DynamicInfoHolder> {

    private List<String> imgList;

    /**
     * Index of the marked thumbnail. Nothing checks its range, so a value outside the list marks
     * no thumbnail.
     */
    private int select=0;

    public DynamicInfoImgAdapter(List<String> imgList){
        this.imgList=imgList;
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper=new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public DynamicInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DynamicInfoHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dynamic_info_img,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicInfoHolder holder, int position) {
        // INVISIBLE rather than GONE keeps the marker's space, so rows don't shift as the
        // selection moves.
        if (select==position){
            holder.ivImgSelect.setVisibility(View.VISIBLE);
        }else {
            holder.ivImgSelect.setVisibility(View.INVISIBLE);
        }
        Glide.with(holder.itemView.getContext())
                .load(imgList.get(position))
                .placeholder(R.drawable.ease_default_image)
                .into(holder.ivImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    // Reads getAdapterPosition at click time rather than the bound position, so
                    // the index stays right if items moved after binding. The listener runs before
                    // the marker moves.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
                setSelect(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no thumbnails rather than failing.
        return imgList==null?0:imgList.size();
    }

    class DynamicInfoHolder extends RecyclerView.ViewHolder{
        private ImageView ivImgSelect;
        private ImageView ivImg;

        public DynamicInfoHolder(View itemView) {
            super(itemView);
            ivImgSelect=itemView.findViewById(R.id.iv_img_select);
            ivImg=itemView.findViewById(R.id.iv_img);
        }
    }
}
