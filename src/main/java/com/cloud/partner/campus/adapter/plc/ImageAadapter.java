/*
 * Displays a read-only row of images, loading each path with Glide and showing a default image
 * until it loads. updateList swaps in a new path list together with a flag saying whether the
 * media is video. The flag only changes what isVideo returns; it does not change how rows are
 * drawn.
 */
package com.cloud.partner.campus.adapter.plc;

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

public class ImageAadapter extends RecyclerView.Adapter<ImageAadapter.ImageItemViewHolder> {
    private List<String> pathIamge = new ArrayList<>();
    private boolean isVideo;

    /**
     * Keeps the given list object rather than copying it, so getPathIamge returns that same list.
     */
    public void updateList(List<String> pathIamge, boolean isVideo) {
        this.isVideo = isVideo;
        this.pathIamge = pathIamge;
        notifyDataSetChanged();
    }

    public boolean isVideo() {
        return isVideo;
    }

    public List<String> getPathIamge() {
        return pathIamge;
    }

    @Override
    public @NonNull
    ImageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);

        return new ImageItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageItemViewHolder holder, int position) {
        Glide.with(holder.imageView.getContext()).load(pathIamge.get(position)).placeholder(R.drawable.ease_default_image).into(holder.imageView);
        // Every row's tag is set to false here; this adapter never sets it to true.
        holder.itemView.setTag(false);
    }

    @Override
    public int getItemCount() {
        // One row per path, with no extra add tile.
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
