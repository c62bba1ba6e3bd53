/*
 * Drives the media picker grid for a new post. It shows the chosen image paths, or one chosen
 * video, plus an add tile, and reports taps through EventBus. updateList replaces the list and the
 * mode together, and getItemCount, getItemViewType and binding all read that pair, so the count,
 * the layout choice and the content stay in step. Each tile's itemView tag records whether it is
 * the add tile, and the image click listener reads that tag to decide whether to post the add
 * event. Removing a tile posts its own event, edits the list in place and refreshes the whole
 * grid.
 */
package com.cloud.partner.campus.adapter.recreation.found;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.view.VideoPlayer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DynamicImageSelectAadapter extends RecyclerView.Adapter<DynamicImageSelectAadapter.ImageItemViewHolder>{
    /**
     * Holds the same list reference the caller passes to updateList, so removals made here are
     * seen by anyone who kept that list, and getPathIamge hands the same list back.
     */
    private ArrayList<String> pathIamge = new ArrayList<>();
    private boolean isVideo=false;

    /**
     * Sets the mode and the list in one call before notifyDataSetChanged, so the count and the
     * view types are never computed from a half-updated pair.
     */
    public void updateList(ArrayList<String> pathIamge,boolean isVideo) {
        this.isVideo=isVideo;
        this.pathIamge = pathIamge;
        notifyDataSetChanged();
    }

    public void setTvTime(String tvTime) {
        this.tvTime = tvTime;
    }

    private String tvTime;

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public ArrayList<String> getPathIamge() {
        return pathIamge;
    }

    @NonNull
    @Override
    public ImageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // View type 0 is the video layout with its player; every other type uses the plain image
        // tile.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_video_select, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_image_select, parent, false);
        }
        return new ImageItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageItemViewHolder holder, final int position) {
        // With no paths, the only item is the add tile: the default icon, tag true so a tap asks
        // for media, and no remove button.
        if (pathIamge == null || pathIamge.isEmpty()) {
            holder.imageView.setImageResource(R.drawable.ic_add_image_or_video);
            holder.itemView.setTag(true);
            holder.removeImage.setVisibility(View.GONE);
        } else if (position < pathIamge.size()) {
            Glide.with(holder.imageView.getContext())
                    .load(pathIamge.get(position))
                    .into(holder.imageView);
            holder.itemView.setTag(false);
            holder.removeImage.setVisibility(View.VISIBLE);
            if (isVideo){
                holder.ivVideo.setVisibility(View.VISIBLE);
                holder.ivVideo.setTopShow(false);
                holder.ivVideo.setFullScreen(false);
                holder.ivVideo.setUri(Uri.parse(pathIamge.get(position)));
                Glide.with(holder.itemView.getContext())
                        .load(pathIamge.get(position))
                        .into(holder.ivVideo.getIvDefault());
            }
        } else {
            holder.imageView.setImageResource(R.drawable.ic_add_image_or_video);
            holder.itemView.setTag(true);
            holder.removeImage.setVisibility(View.GONE);
        }

        holder.imageView.setOnClickListener(view -> {
            // The tag set during binding is what separates the add tile from a filled one; taps on
            // filled tiles do nothing here.
            if ((boolean) holder.itemView.getTag()) {
                EventBus.getDefault().post(
                        EvenBusBO.builder()
                                .key("add_image_or_video")
                                .build()
                );
            }
        });

        holder.removeImage.setOnClickListener(view -> {
            EventBus.getDefault().post(
                    EvenBusBO.builder()
                            .key("remove_image_or_video")
                            .build()
            );
            // Clears the stored time text along with the item, then removes the position captured
            // at bind time and redraws the whole grid.
            tvTime="";
            pathIamge.remove(position);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the video layout only when video mode has a path to show; an empty video list gets
        // the image layout so it can act as the add tile.
        if (isVideo&&pathIamge.size()>0){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // Video mode always shows one tile, either the video or the add tile. A null list also
        // gives a single add tile.
        if (isVideo||pathIamge == null) {
            return 1;
        }
        // Otherwise one add tile follows the images, capped at nine items: 3 paths give 4 items, 8
        // give 9, and 9 or more give 9 with no add tile.
        if (pathIamge.size() < 9) {
            return pathIamge.size() + 1;
        }else {
            return 9;
        }

    }

    class ImageItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * 删除按钮
         */
        private ImageView removeImage;
        /**
         * 图片
         */
        private ImageView imageView;
        /**
         * 时间
         */
        private TextView tvTime;
        /**
         * 视频播放器视图
         */
        private VideoPlayer ivVideo;
        public ImageItemViewHolder(View itemView) {
            super(itemView);
            removeImage = itemView.findViewById(R.id.ic_remove_image);
            imageView = itemView.findViewById(R.id.iv_image);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivVideo = itemView.findViewById(R.id.video_player);
        }
    }
}
