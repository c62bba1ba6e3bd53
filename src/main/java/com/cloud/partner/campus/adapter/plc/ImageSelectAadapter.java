/*
 * Backs a picker grid of up to three tiles for a post's media: the chosen paths, followed by an
 * add tile while fewer than three are chosen. Each holder's tag marks whether it is the add tile,
 * and tapping that tile posts an event keyed add_image_or_video on the default EventBus, leaving
 * the picking itself to whoever listens. setShow switches to a viewing mode in which only chosen
 * items are counted, remove buttons are hidden and taps do nothing. Removing an item edits the
 * list in place, the same list getPathIamge returns.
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
import com.cloud.partner.campus.evenbus.EvenBusBO;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 动态图片选择器
 */
public class ImageSelectAadapter extends RecyclerView.Adapter<ImageSelectAadapter.ImageItemViewHolder> {
    private ArrayList<String> pathIamge = new ArrayList<>();
    /**
     * 当前是否是查看模式
     */
    private boolean isShow = false;
    /**
     * 是否是视频
     */
    private boolean isVideo;

    public void updateList(ArrayList<String> pathIamge, boolean isVideo) {
        this.isVideo = isVideo;
        this.pathIamge = pathIamge;
        notifyDataSetChanged();
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public ArrayList<String> getPathIamge() {
        return pathIamge;
    }

    @Override
    public @NonNull
    ImageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_image_select, parent, false);

        return new ImageItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageItemViewHolder holder, int position) {
        // With no paths, position 0 is the add tile.
        if (pathIamge == null || pathIamge.isEmpty()) {
            holder.imageView.setImageResource(R.drawable.ic_add_image_or_video);
            holder.itemView.setTag(true);
            holder.removeImage.setVisibility(View.GONE);
        } else if (position < pathIamge.size()) {
            Glide.with(holder.imageView.getContext()).load(pathIamge.get(position)).into(holder.imageView);
            holder.itemView.setTag(false);
            holder.removeImage.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setImageResource(R.drawable.ic_add_image_or_video);
            holder.itemView.setTag(true);
            holder.removeImage.setVisibility(View.GONE);
        }
        // Viewing mode overrides the remove-button visibility chosen above.
        if (isShow) {
            holder.removeImage.setVisibility(View.GONE);
        }
        holder.imageView.setOnClickListener(view -> {
            if (!isShow)
                if ((Boolean) holder.itemView.getTag()) {
                    EventBus.getDefault().post(EvenBusBO.builder().key("add_image_or_video").build());
                }
        });
        holder.removeImage.setOnClickListener(view -> {
            // Removes by the position captured at bind time, then redraws everything so each
            // remaining row is bound again with its new index.
            pathIamge.remove(position);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        if (isShow) {
            // In viewing mode the count is just the number of paths, or 0 for a null or empty
            // list.
            return pathIamge == null || pathIamge.size() == 0 ? 0 : pathIamge.size();
        }
        if (pathIamge == null)
            return 1;
        else {
            int size = pathIamge.size();
            // Editing mode adds one add tile while there is room. 0 paths gives 1 row and 2 paths
            // give 3 rows. 3 or more paths give 3 rows, so no add tile shows, and any paths past
            // the third are not displayed.
            return size < 3 ? (size + 1) : 3;
        }
    }

    class ImageItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView removeImage;
        private ImageView imageView;

        public ImageItemViewHolder(View itemView) {
            super(itemView);
            removeImage = itemView.findViewById(R.id.ic_remove_image);
            imageView = itemView.findViewById(R.id.iv_image);
        }
    }
}
