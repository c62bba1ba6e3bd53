/*
 * Feeds a vlayout DelegateAdapter with KTV room cards laid out in a two-column staggered grid. The
 * room list belongs to the adapter and is replaced, extended or pruned by uuid. Tapping a card
 * builds a ToRoomBO and posts it under "room_list_to_room". On the first tap for a given uuid,
 * according to the static JoinRoomJudge.record map, it also raises the shown audience count by
 * one.
 */
package com.cloud.partner.campus.adapter.recreation.ktv;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.bumptech.glide.Glide;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.KtvRoomListDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.util.JoinRoomJudge;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecreationKtvAdapter extends DelegateAdapter.Adapter<RecreationKtvAdapter.KtvRoomItenViweHolder> {


    /**
     * Never null. updateKtvRoom copies the contents in, so the caller's list is not kept.
     */
    private List<KtvRoomListDTO.RowsBean> mRowsBeanList = new ArrayList<>();

    public void updateKtvRoom(List<KtvRoomListDTO.RowsBean> rowsBeanList) {
        mRowsBeanList.clear();
        mRowsBeanList.addAll(rowsBeanList);
        notifyDataSetChanged();
    }

    /**
     * Appends and announces only the new range. With 8 rooms and 4 more, positions 8 to 11 are
     * inserted.
     */
    public void loadMoreKtvRoom(List<KtvRoomListDTO.RowsBean> rowsBeanList) {
        int startSize = mRowsBeanList.size();

        mRowsBeanList.addAll(rowsBeanList);

        notifyItemRangeInserted(startSize,rowsBeanList.size());
    }
    /**
     * Removes only the first room whose uuid equals the given one; if none matches, nothing
     * changes.
     */
    public void removeRoom(String uuid){
        for (int i = 0; i < mRowsBeanList.size(); i++) {
            if (mRowsBeanList.get(i).getUuid().equals(uuid)){
                mRowsBeanList.remove(i);
                notifyItemRemoved(i);
                return;
            }

        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {

        // Two spans, with left and right margins of sw_30dp, no top or bottom margin, and a
        // horizontal gap of sw_18dp between columns.
        StaggeredGridLayoutHelper staggeredGridLayoutHelper = new StaggeredGridLayoutHelper(2);

        int margin = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_30dp);

        staggeredGridLayoutHelper.setMargin(margin, 0, margin, 0);
        staggeredGridLayoutHelper.setHGap(GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_18dp));

        return staggeredGridLayoutHelper;
    }

    @NonNull
    @Override
    public KtvRoomItenViweHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new KtvRoomItenViweHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recreation_ktv, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled holder only comes back to the row at
        // that same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return mRowsBeanList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull KtvRoomItenViweHolder holder, int position) {
        KtvRoomListDTO.RowsBean rowsBean = mRowsBeanList.get(position);
        holder.tvKtvRoomForUserName.setText(mRowsBeanList.get(position).getName());
        // The count is turned into a String so that setText takes it as text rather than as a
        // resource id.
        holder.tvKtvAudienceNumber.setText(mRowsBeanList.get(position).getCurrent_people() + "");
        // With no avatar URL, the placeholder is set as the view's background instead of being
        // loaded through Glide.
        if (!TextUtils.isEmpty(rowsBean.getOwner_avatar())) {
            Glide.with(holder.itemView.getContext()).load(rowsBean.getOwner_avatar()).error(R.drawable.ic_ktv_test).into(holder.ivKtvRoomIcon);
        } else {
            holder.ivKtvRoomIcon.setBackgroundResource(R.drawable.ic_ktv_test);
        }

        holder.itemView.setOnClickListener(view -> {
            // isFollow is true only when is_follow is exactly "1".
            ToRoomBO toRoomBO = ToRoomBO.builder()
                    .customer_id(rowsBean.getCustomer_id())
                    .name(rowsBean.getName())
                    .start_time(rowsBean.getStart_time())
                    .ownerName(rowsBean.getOwner_username())
                    .isFollow(rowsBean.getIs_follow().equals("1"))
                    .customer_img(rowsBean.getOwner_avatar())
                    .type(rowsBean.getType() + "")
                    .roomId(rowsBean.getChat_id())
                    .uuid(rowsBean.getUuid())
                    .build();

            // Entries live in a static map, so across the whole process a uuid is only counted
            // once. For example, the first tap turns 5 into 6, and later taps leave it at 6.
            if (JoinRoomJudge.record.get(rowsBean.getUuid()) == null || !JoinRoomJudge.record.get(rowsBean.getUuid())) {

                JoinRoomJudge.record.put(rowsBean.getUuid(), true);
                mRowsBeanList.get(position).setCurrent_people(rowsBean.getCurrent_people() + 1);
            }


            // Rebinds the card so the new count shows before the event is posted.
            notifyItemChanged(position);
            EventBus.getDefault().post(EvenBusBO.builder().key("room_list_to_room").t(toRoomBO).build());
        });
    }

    /**
     * Common base for this adapter's holders. onCreateViewHolder only ever creates
     * KtvRoomItenViweHolder.
     */
    abstract class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    class KtvRoomItenViweHolder extends ItemViewHolder {

        private RoundedImageView ivKtvRoomIcon;
        private TextView tvKtvRoomForUserName;
        private TextView tvKtvAudienceNumber;

        public KtvRoomItenViweHolder(View itemView) {
            super(itemView);

            ivKtvRoomIcon = itemView.findViewById(R.id.iv_ktv_room_icon);
            tvKtvRoomForUserName = itemView.findViewById(R.id.tv_ktv_for_user_name);
            tvKtvAudienceNumber = itemView.findViewById(R.id.tv_ktv_audience_number);
        }
    }

    class ItemOtherView extends ItemViewHolder {

        public ItemOtherView(View itemView) {
            super(itemView);
        }
    }

}
