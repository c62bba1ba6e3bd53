/*
 * Shows dynamic posts as cards for a staggered grid. Each card has an image, author avatar and
 * name, topic, collect count and a like CheckBox. Card height varies with position and is cached
 * per position, so a card keeps its height when rebound. Like clicks go out through the LikeClick
 * callback with the post's uuid, and collectSucess writes the outcome back into that one row.
 * Clicking the image opens DynamicInfoActivity.
 */
package com.cloud.partner.campus.adapter.school.supplement;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.Glide;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.recreation.found.info.DynamicInfoActivity;

import java.util.List;

public class SupplementDvnamicAdapter extends RecyclerView.Adapter<SupplementDvnamicAdapter.SchoolPartTimeHolder> {

    /**
     * Set by reference in updateList; addMore and collectSucess change it in place.
     */
    private List<EventDTO.RowsBean> rowsBeanList;

    private LikeClick likeClick;


    /**
     * Height bounds in pixels, loaded from dimension resources whenever an adapter is built. They
     * are static, so every instance uses the values loaded last.
     */
    private static int MAX_HEIGHT = 0;
    private static int MIN_HEIGHT = 0;

    /**
     * Caches the height chosen for each position, so a rebound card keeps its first height instead
     * of jumping.
     */
    private SparseArray<Integer> mHeight = new SparseArray<>();

    public SupplementDvnamicAdapter() {
        MAX_HEIGHT = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_482dp);
        MIN_HEIGHT = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_372dp);
    }

    /**
     * Keeps the caller's list without copying it and redraws everything. The height cache is not
     * cleared, so each position keeps its earlier height.
     */
    public void updateList(List<EventDTO.RowsBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
        this.notifyDataSetChanged();
    }

    /**
     * 更多数据
     *
     * @param rowsBeanList
     */
    public void addMore(List<EventDTO.RowsBean> rowsBeanList) {
        // start is read before addAll, so it is the index of the first new card. For example, 8
        // cards plus 4 new ones gives notifyItemRangeInserted(8, 4).
        int start = this.rowsBeanList.size();
        this.rowsBeanList.addAll(rowsBeanList);
        this.notifyItemRangeInserted(start, rowsBeanList.size());
    }

    /**
     * 点击监听
     *
     * @param likeClick
     */
    public void setLikeClick(LikeClick likeClick) {
        this.likeClick = likeClick;
    }

    public void collectSucess(String uuid, boolean isLike) {
        // Linear search by uuid. Only the first match is updated, and only that row is rebound,
        // which redraws its like box from is_collect.
        for (int i = 0; i < rowsBeanList.size(); i++) {
            if (uuid.equals(rowsBeanList.get(i).getUuid())) {
                rowsBeanList.get(i).setIs_collect(isLike ? 1 : 0);
                notifyItemChanged(i);
                break;
            }
        }
    }

    @NonNull
    @Override
    public SchoolPartTimeHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_school_dvnamic_view, viewGroup, false);
        return new SchoolPartTimeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SchoolPartTimeHolder holder, final int position) {
        // 按位置生成错落的条目高度，并缓存以保持高度不变
        int initHeight = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.sw_330dp);
        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, initHeight);
        if (mHeight.get(position) == null) {
            // Example: position 9 gives 9 % 7 = 2, so the height is initHeight + 200 px, then
            // clamped between MIN_HEIGHT and MAX_HEIGHT. The pattern repeats every 7 positions.
            layoutParams.height = initHeight + position % 7 * 100;
            if (layoutParams.height > MAX_HEIGHT) {
                layoutParams.height = MAX_HEIGHT;
            }
            if (layoutParams.height < MIN_HEIGHT) {
                layoutParams.height = MIN_HEIGHT;
            }
            holder.itemView.setLayoutParams(layoutParams);
            mHeight.put(position, layoutParams.height);
        } else {
            int h = mHeight.get(position);
            layoutParams.height = h;
            holder.itemView.setLayoutParams(layoutParams);
        }

        Context context = holder.itemView.getContext();

        EventDTO.RowsBean rowsBean = rowsBeanList.get(position);

        if (rowsBean.getImg() != null && rowsBean.getImg().size() > 0) {
            Glide.with(context).load((String) rowsBean.getImg().get(0)).into(holder.dvamicIcon);

        }

        // With no image the view is cleared, so a recycled card drops its previous picture.
        if (rowsBean.getImg() != null && !rowsBean.getImg().isEmpty()) {
            Glide.with(context).load((String) rowsBean.getImg().get(0)).into(holder.dvamicIcon);
        } else {
            Glide.with(context).clear(holder.dvamicIcon);
        }

        // If the avatar load fails, ic_def_user_icon is shown.
        Glide.with(context).load(rowsBean.getAvatar()).error(R.drawable.ic_def_user_icon).into(holder.dvamicUserIcon);

        holder.dvamicTitle.setText(rowsBean.getTopic_name());
        holder.dvamicUserName.setText(rowsBean.getUsername());

        // Appending "" produces a String, so setText shows it as text and does not treat a number
        // as a resource id.
        holder.dvamicLikeNumber.setText(rowsBean.getCollect_count() + "");


        // Only is_collect 1 checks the box; any other value clears it.
        if (rowsBean.getIs_collect() == 1) {
            holder.likeDvamic.setChecked(true);
        } else {
            holder.likeDvamic.setChecked(false);
        }

        // 点赞
        holder.likeDvamic.setOnClickListener(view -> {

            // The listener inverts the box's checked state, then sends the resulting state with
            // the row's uuid. collectSucess later writes the confirmed state into the row.
            if (holder.likeDvamic.isChecked()) {

                holder.likeDvamic.setChecked(false);
            } else {

                holder.likeDvamic.setChecked(true);
            }

            // With no listener set, the click only changes the box on screen.
            if (likeClick != null) {
                likeClick.click(holder.likeDvamic.isChecked(), rowsBean.getUuid());
            }

        });


        // Only the image opens the detail screen, passing the post under "dynamic".
        holder.dvamicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击跳转详情
                Intent intent = new Intent(holder.itemView.getContext(), DynamicInfoActivity.class);
                intent.putExtra("dynamic", rowsBean);
                holder.itemView.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    @Override
    public int getItemCount() {
        // The null check keeps the count at 0 until updateList is first called.
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    /**
     * Receives the box state left after the click handling in onBindViewHolder, together with the
     * post's uuid.
     */
    public interface LikeClick {
        void click(boolean isLike, String uuid);
    }


    /**
     * Holds one dynamic card's child views, looked up once when the view is inflated.
     */
    class SchoolPartTimeHolder extends RecyclerView.ViewHolder {

        private ImageView dvamicIcon;

        private ImageView dvamicUserIcon;

        private TextView dvamicTitle;

        private TextView dvamicUserName;

        private TextView dvamicLikeNumber;

        private CheckBox likeDvamic;

        public SchoolPartTimeHolder(View view) {
            super(view);

            dvamicIcon = (ImageView) view.findViewById(R.id.iv_school_dvamic);
            dvamicUserIcon = (ImageView) view.findViewById(R.id.iv_school_dvamic_item_user_icon);
            dvamicTitle = (TextView) view.findViewById(R.id.tv_school_dvamic_title);
            dvamicUserName = (TextView) view.findViewById(R.id.tv_school_dvamic_item_user_name);
            dvamicLikeNumber = (TextView) view.findViewById(R.id.tv_school_dvamic_like_number);
            likeDvamic = (CheckBox) view.findViewById(R.id.cb_school_dvamic_like);
        }
    }
}
