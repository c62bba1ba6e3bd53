/*
 * Fills a two-column staggered block of a vlayout DelegateAdapter page with dynamic posts. Each
 * post shows a cover, the author's avatar and name, the topic title, and a like checkbox with its
 * count. Item heights are derived from the position and cached in mHeight, and every position has
 * its own view type. updateList replaces the list by reference and addMore appends pages into it.
 * A tap on the like box is not applied locally: it goes to the LikeClick set by setLikeClick, and
 * the caller later confirms it with likeUpdate or collectSucess. Those methods change the matching
 * row's flag and count and rebind it. A tap elsewhere on the item opens DynamicInfoActivity.
 */
package com.cloud.partner.campus.adapter.school;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.Glide;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.recreation.found.info.DynamicInfoActivity;
import com.cloud.partner.campus.util.GlideEngine;
import com.cloud.partner.campus.util.StaggeredGridLayoutHelper;

import java.util.List;

public class SchoolDvnamicAdapter extends DelegateAdapter.Adapter<SchoolDvnamicAdapter.SchoolPartTimeHolder> {
    private
    List<EventDTO.RowsBean> rowsBeanList;

    /**
     * Keyed by adapter position, so once a position is bound its height stays fixed for later
     * binds, even if a different row moves into that position.
     */
    private SparseArray<Integer> mHeight = new SparseArray<>();
    /**
     * Static, so each construction recomputes both bounds and every instance shares the last
     * values.
     */
    private static int MAX_HEIGHT ;
    private static int MIN_HEIGHT ;
    private LikeClick likeClick;

    /**
     * Sets MAX_HEIGHT and MIN_HEIGHT in pixels from sw_482dp and sw_372dp before any bind reads
     * them.
     */
    public SchoolDvnamicAdapter() {
        MAX_HEIGHT = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_482dp);
        MIN_HEIGHT = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_372dp);
    }

    public void updateList(List<EventDTO.RowsBean> rowsBeanList) {
        // Keeps the caller's list, so a later addMore appends into that same list.
        this.rowsBeanList = rowsBeanList;
        notifyDataSetChanged();
    }

    public void addMore(List<EventDTO.RowsBean> rowsBeanList) {
        // Must follow updateList, because the list is read without a null check; only the newly
        // appended range is notified.
        int startSize = this.rowsBeanList.size();
        this.rowsBeanList.addAll(rowsBeanList);
        notifyItemRangeInserted(startSize, rowsBeanList.size());
    }

    public void setLikeClick(LikeClick likeClick) {
        this.likeClick = likeClick;
    }

    /**
     * Finds the first row whose uuid equals theme_id, using TextUtils.equals so that nulls compare
     * without throwing. It sets is_collect to 1 or 0 and moves collect_count by one: a count of 4
     * becomes 5 when liked and 3 when unliked. If no row matches, the list is left untouched.
     */
    public void likeUpdate(String theme_id, boolean isLike) {
        for (int i = 0; i < rowsBeanList.size(); i++) {
            EventDTO.RowsBean rowsBean = rowsBeanList.get(i);
            if (!TextUtils.equals(rowsBean.getUuid(), theme_id)) continue;
            rowsBeanList.get(i).setIs_collect(isLike ? 1 : 0);
            if (isLike) {
                rowsBeanList.get(i).setCollect_count(rowsBeanList.get(i).getCollect_count() + 1);
            } else {
                rowsBeanList.get(i).setCollect_count(rowsBeanList.get(i).getCollect_count() - 1);
            }
            notifyItemChanged(i);
            return;
        }
    }
    /**
     * Same update as likeUpdate, but it compares with theme_id.equals, so theme_id must not be
     * null.
     */
    public void collectSucess(String theme_id,boolean isChecked) {
        for (int i = 0; i < rowsBeanList.size(); i++) {
            if (!theme_id.equals(rowsBeanList.get(i).getUuid())) continue;
            rowsBeanList.get(i).setIs_collect(isChecked ? 1 : 0);
            if (isChecked) {
                rowsBeanList.get(i).setCollect_count(rowsBeanList.get(i).getCollect_count() + 1);
            } else {
                rowsBeanList.get(i).setCollect_count(rowsBeanList.get(i).getCollect_count() - 1);
            }
            notifyItemChanged(i);
            return;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns with a horizontal gap of sw_30dp between them and a vertical gap of sw_20dp
        // between items; the margins are sw_30dp on the left, top and right, with none below.
        StaggeredGridLayoutHelper staggeredGridLayoutHelper=new StaggeredGridLayoutHelper(2);
        int margin=GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_30dp);
        staggeredGridLayoutHelper.setMargin(margin,margin,margin,0);
        staggeredGridLayoutHelper.setHGap(GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_30dp));
        staggeredGridLayoutHelper.setVGap(GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_20dp));
        return staggeredGridLayoutHelper;
    }

    @NonNull
    @Override
    public SchoolPartTimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_dvnamic_view, parent, false);

        return new SchoolPartTimeHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull SchoolPartTimeHolder holder, final int position) {

        int height = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.sw_330dp);
        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        int pstion=position;
        // staggered item heights vary with the position, clamped and cached per position
        if (mHeight.get(position) == null) {
            // Position 9 gives 9 % 7 = 2, so the height is the base plus 200 px, then clamped into
            // MIN_HEIGHT..MAX_HEIGHT. The pattern repeats every 7 positions, so positions 2 and 9
            // start from the same height.
            layoutParams.height = height + pstion%7 *100;
            if (layoutParams.height > MAX_HEIGHT) {
                layoutParams.height = MAX_HEIGHT;
            }
            if (layoutParams.height < MIN_HEIGHT) {
                layoutParams.height = MIN_HEIGHT;
            }
            holder.itemView.setLayoutParams(layoutParams);

            mHeight.put(position, layoutParams.height);
        } else {
            // Reuses the cached height, so a row rebinds at the same height when it is scrolled
            // back into view.
            int h = mHeight.get(position);
            layoutParams.height = h;
            holder.itemView.setLayoutParams(layoutParams);
        }
        Context context = holder.itemView.getContext();
        EventDTO.RowsBean rowsBean = rowsBeanList.get(position);
        // Any media_type other than 2 loads the first image, if there is one, stretched with
        // FIT_XY, and otherwise clears the icon. Type 2 shows the fixed video drawable cropped to
        // fill. ivVideo stays hidden in both cases.
        if (rowsBean.getMedia_type() != 2) {
            holder.ivVideo.setVisibility(View.INVISIBLE);
                if (rowsBean.getImg() != null && rowsBean.getImg().size() > 0) {
                    Glide.with(context).load(rowsBean.getImg().get(0)).into(holder.dvamicIcon);
                    holder.dvamicIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    Glide.with(context).clear(holder.dvamicIcon);
                }
            } else {
                holder.ivVideo.setVisibility(View.INVISIBLE);
                holder.dvamicIcon.setImageResource(R.drawable.ic_video_bg);
                holder.dvamicIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        GlideEngine.getInstance().loadCirclePhoto(context, rowsBean.getAvatar(), R.drawable.ic_def_user_icon, holder.dvamicUserIcon);

        holder.dvamicTitle.setText(rowsBean.getTopic_name());
        holder.dvamicUserName.setText(rowsBean.getUsername());
        // Prefixing "" turns the int into text; passing the int alone would make setText treat it
        // as a resource id.
        holder.dvamicLikeNumber.setText("" + rowsBean.getCollect_count());
        // Only 1 counts as liked; any other is_collect value shows the box unchecked.
        if (rowsBean.getIs_collect()==1) {
            holder.likeDvamic.setChecked(true);
        } else {
            holder.likeDvamic.setChecked(false);
        }
        holder.likeDvamic.setOnClickListener(view -> {
            // undo the toggle the CheckBox already made on click
            if (holder.likeDvamic.isChecked()) {
                holder.likeDvamic.setChecked(false);
            } else {
                holder.likeDvamic.setChecked(true);
            }
            if (likeClick!=null){
                // After the revert, isChecked is the state before the tap, so the callback gets
                // that old state. The box changes only when likeUpdate or collectSucess rebinds
                // the row.
                likeClick.click(holder.likeDvamic.isChecked(),rowsBean.getUuid());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.itemView.getContext(), DynamicInfoActivity.class);
                // The whole row bean goes to the detail screen under "dynamic".
                intent.putExtra("dynamic",rowsBean);
                holder.itemView.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, and RecyclerView pools holders by type, so a holder
        // is only reused for the position it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        // A list not yet set counts as empty.
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    class SchoolPartTimeHolder extends RecyclerView.ViewHolder {
        private ImageView ivVideo;
        private ImageView dvamicIcon;
        private ImageView dvamicUserIcon;
        private TextView dvamicTitle;
        private TextView dvamicUserName;
        private TextView dvamicLikeNumber;
        private CheckBox likeDvamic;


        public SchoolPartTimeHolder(View itemView) {
            super(itemView);
            ivVideo=itemView.findViewById(R.id.iv_video);
            dvamicIcon = itemView.findViewById(R.id.iv_school_dvamic);
            dvamicUserIcon = itemView.findViewById(R.id.iv_school_dvamic_item_user_icon);
            dvamicTitle = itemView.findViewById(R.id.tv_school_dvamic_title);
            dvamicUserName = itemView.findViewById(R.id.tv_school_dvamic_item_user_name);
            dvamicLikeNumber = itemView.findViewById(R.id.tv_school_dvamic_like_number);
            likeDvamic = itemView.findViewById(R.id.cb_school_dvamic_like);


        }
    }
    /**
     * Receives the checked state from before the tap and the post's uuid.
     */
    public interface LikeClick {
        void click(boolean isChecked,String theme_id);
    }
}
