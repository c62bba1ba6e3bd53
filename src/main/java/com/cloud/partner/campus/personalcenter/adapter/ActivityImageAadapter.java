/*
 * Shows each string in a list as a picture loaded by Glide into item_activity_image, with a
 * default image as placeholder. updateList swaps in a new list and redraws every item; isVideo is
 * only stored and handed back through its getter.
 */
package com.cloud.partner.campus.personalcenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityImageAadapter extends RecyclerView.Adapter<ActivityImageAadapter.ImageItemViewHolder> {

    private List<String> pathIamge = new ArrayList<>();
    private boolean isVideo;
    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show at the next
     * bind; it must not be null, since getItemCount calls size on it.
     */
    public void updateList(List<String> dynamics ,boolean isVideo){
        this.isVideo = isVideo;
        this.pathIamge = dynamics;
        notifyDataSetChanged();
    }
    public boolean isVideo() {
        return isVideo;
    }

    public List<String> getPathIamge() {
        return pathIamge;
    }

    @NonNull
    @Override
    public ImageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_image, parent, false);
        ImageItemViewHolder imageItemViewHolder = new ImageItemViewHolder(view);
        return imageItemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageItemViewHolder holder, int position) {
        Glide.with(holder.imageView.getContext()).load(pathIamge.get(position)).placeholder(R.drawable.ease_default_image).into(holder.imageView);
        // Each bound item view gets a false tag, set again on every bind so a reused view does not
        // carry an earlier value.
        holder.itemView.setTag(false);
    }

    @Override
    public int getItemCount() {
        return pathIamge.size();
    }

    class ImageItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ImageItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img);

        }


    }
}
