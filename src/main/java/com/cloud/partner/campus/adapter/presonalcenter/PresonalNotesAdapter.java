/*
 * Lays out a user's posts, or the posts they collected, as a two-column staggered grid inside a
 * vlayout DelegateAdapter. Each card shows a cover, title, collect count, author name and avatar.
 * Card heights are random but remembered per position in mHeights, so a card keeps its height when
 * it scrolls back into view. setCollect chooses where the author and target id come from: the
 * nested owner object and event_id for collected posts, or the row's own username, avatar and uuid
 * otherwise. Tapping a card opens DynamicInfoActivity with a bean carrying only the chosen id.
 */
package com.cloud.partner.campus.adapter.presonalcenter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.bumptech.glide.Glide;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.EventPersonalDTO;
import com.cloud.partner.campus.recreation.found.info.DynamicInfoActivity;
import com.cloud.partner.campus.util.GlideEngine;
import com.cloud.partner.campus.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class PresonalNotesAdapter extends DelegateAdapter.Adapter<PresonalNotesAdapter.NotesViewHolder> {


    /**
     * Pixel heights indexed by adapter position. updateDynamic and addMore leave this list as it
     * is, so a position keeps its earlier height after the data is replaced.
     */
    private List<Integer> mHeights = new ArrayList<>();
    private List<EventPersonalDTO.RowsBean> mList = new ArrayList<>();
    /**
     * Read on every bind and on every click; changing it through setCollect does not redraw cards
     * already shown.
     */
    private boolean isCollect = false;

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    /**
     * Replaces the list object and redraws every card.
     */
    public void updateDynamic(List<EventPersonalDTO.RowsBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Adds to the current list and reports only the new positions; for example, 6 rows plus 4 new
     * ones inserts positions 6 to 9.
     */
    public void addMore(List<EventPersonalDTO.RowsBean> list) {
        int size = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(size, list.size());
    }


    @Override
    public @NonNull
    NotesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_presnal_notes_view, parent, false);
        return new NotesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotesViewHolder holder, int position) {

        //随机一个高度
        double v = Math.random();
        // Math.random returns values in [0, 1), so h runs from 165 up to 264 dp before dip2px
        // turns it into pixels.
        int h = (int) (165 + 100 * v);
        // A height is drawn only the first time a position is bound, also for earlier positions not
        // bound yet. Later binds reuse the stored value.
        while (mHeights.size() <= position) {
            mHeights.add(ScreenUtil.dip2px(holder.iv_school_dvamic.getContext(), h));
        }
        ViewGroup.LayoutParams layoutParams = holder.iv_school_dvamic.getLayoutParams();
        // The stored height is applied to the cover image on every bind, so a recycled holder
        // takes the height of its new position.
        layoutParams.height = mHeights.get(position);
        holder.iv_school_dvamic.setLayoutParams(layoutParams);

        // Appending an empty string turns the count into text before it is passed to setText.
        holder.tv_dynamic_collect_count.setText(mList.get(position).getCollect_count() + "");
        holder.tv_dynamic_title.setText(mList.get(position).getTopic_name());
        if (isCollect) {
            // For a collected post without an owner, the name and avatar views are left as the
            // recycled holder last set them.
            if (mList.get(position).getOwner() != null) {
                holder.tv_dynamic_user_name.setText(mList.get(position).getOwner().getUsername());
                GlideEngine.getInstance().loadCirclePhoto(holder.itemView.getContext(), mList.get(position).getOwner().getAvatar(), R.drawable.ease_default_avatar, holder.iv_dynamic_user_icon);
            }
        } else {
            GlideEngine.getInstance().loadCirclePhoto(holder.itemView.getContext(), mList.get(position).getAvatar(), R.drawable.ease_default_avatar, holder.iv_dynamic_user_icon);
            holder.tv_dynamic_user_name.setText(mList.get(position).getUsername());
        }
        // The checkbox is display-only; the user cannot toggle it from the card.
        holder.iv_dynamic_collect.setEnabled(false);
        if (mList.get(position).getIs_collect() == 0) {
            holder.iv_dynamic_collect.setChecked(false);
        } else
            holder.iv_dynamic_collect.setChecked(true);
        // In collect mode every card shows as collected, whatever is_collect says.
        if (isCollect) {
            holder.iv_dynamic_collect.setChecked(true);
        }
        // Media type 2 gets a fixed video background instead of a loaded cover; the video marker
        // is made invisible in both branches.
        if (mList.get(position).getMedia_type() != 2) {
            holder.ivVideo.setVisibility(View.INVISIBLE);
            //初始化动态图片
            if (mList.get(position).getImg() != null && mList.get(position).getImg().size() > 0) {
                Glide.with(holder.itemView.getContext()).load((String) mList.get(position).getImg().get(0)).into(holder.iv_school_dvamic);
                holder.iv_school_dvamic.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                // Loading null through Glide clears the image a recycled holder may still show
                // from an earlier load.
                Glide.with(holder.itemView.getContext()).load((String) null).into(holder.iv_school_dvamic);
            }
        } else {
            holder.ivVideo.setVisibility(View.INVISIBLE);
            holder.iv_school_dvamic.setImageResource(R.drawable.ic_video_bg);
            holder.iv_school_dvamic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Captured for the click listener, so a click uses the row bound at this time.
        EventPersonalDTO.RowsBean rowsBean = mList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.itemView.getContext(), DynamicInfoActivity.class);
                // Only the uuid is set on the bean sent to the detail screen; its other fields
                // keep their defaults.
                EventDTO.RowsBean dynamic = new EventDTO.RowsBean();
                if (isCollect) {
                    dynamic.setUuid(rowsBean.getEvent_id());
                } else {
                    dynamic.setUuid(rowsBean.getUuid());
                }
                intent.putExtra("dynamic", dynamic);
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns, with sw_30dp margins on the left, top and right and none at the bottom,
        // sw_30dp between columns and sw_20dp between rows.
        StaggeredGridLayoutHelper staggeredGridLayoutHelper = new StaggeredGridLayoutHelper(2);
        int margin = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_30dp);
        staggeredGridLayoutHelper.setMargin(margin, margin, margin, 0);
        staggeredGridLayoutHelper.setHGap(GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_30dp));
        staggeredGridLayoutHelper.setVGap(GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_20dp));
        return staggeredGridLayoutHelper;
    }

    class NotesViewHolder extends RecyclerView.ViewHolder {
        /**
         * 视频标示
         */
        private ImageView ivVideo;
        /**
         * 动态图片
         */
        private ImageView iv_school_dvamic;
        /**
         * 用户头像
         */
        private ImageView iv_dynamic_user_icon;
        /**
         * 收藏
         */
        private CheckBox iv_dynamic_collect;
        /**
         * 用户姓名
         */
        private TextView tv_dynamic_user_name;
        /**
         * 收藏数量
         */
        private TextView tv_dynamic_collect_count;
        /**
         * 动态标题
         */
        private TextView tv_dynamic_title;

        public NotesViewHolder(View itemView) {
            super(itemView);
            ivVideo = itemView.findViewById(R.id.iv_video);
            iv_school_dvamic = itemView.findViewById(R.id.iv_school_dvamic);
            iv_dynamic_user_icon = itemView.findViewById(R.id.iv_school_dvamic_item_user_icon);
            iv_dynamic_collect = itemView.findViewById(R.id.cb_school_dvamic_like);
            tv_dynamic_user_name = itemView.findViewById(R.id.tv_school_dvamic_item_user_name);
            tv_dynamic_collect_count = itemView.findViewById(R.id.tv_school_dvamic_like_number);
            tv_dynamic_title = itemView.findViewById(R.id.tv_school_dvamic_title);
        }
    }
}
