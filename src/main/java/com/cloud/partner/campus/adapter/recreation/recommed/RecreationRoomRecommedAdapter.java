/*
 * Supplies one vlayout DelegateAdapter section that lays out recommended rooms as a two-column
 * staggered grid of cover images. Tapping a cover opens KtvRoomAcitivy for that room. updateList
 * replaces the rows and redraws the section, onCreateLayoutHelper decides the columns and spacing,
 * and each holder binds only its background image.
 */
package com.cloud.partner.campus.adapter.recreation.recommed;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.bumptech.glide.Glide;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.RecommedRootDTO;
import com.cloud.partner.campus.recreation.ktv.ktvroom.KtvRoomAcitivy;

import java.util.List;

public class RecreationRoomRecommedAdapter extends DelegateAdapter.Adapter<RecreationRoomRecommedAdapter.RoomRecommedHolder> {
    /**
     * Null until updateList runs; getItemCount reports that as zero rows.
     */
    private List<RecommedRootDTO.RowsBean> rowsBeanList;

    public void updateList(List<RecommedRootDTO.RowsBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns. setMargin takes left, top, right and bottom, so the grid gets
        // R.dimen.sw_30dp on the sides and top and no bottom margin. Horizontal and vertical gaps
        // between cells share R.dimen.sw_10dp. All sizes are read through the application context
        // rather than a view.
        StaggeredGridLayoutHelper staggeredGridLayoutHelper = new StaggeredGridLayoutHelper(2);
        int margin = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_30dp);
        staggeredGridLayoutHelper.setMargin(margin, margin, margin, 0);
        staggeredGridLayoutHelper.setHGap(GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_10dp));
        staggeredGridLayoutHelper.setVGap(GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_10dp));
        return staggeredGridLayoutHelper;
    }


    @NonNull
    @Override
    public RoomRecommedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoomRecommedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recreation_room_recommed_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoomRecommedHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // Only the image field of the row is shown; loading is asynchronous through Glide.
        Glide.with(context).load(rowsBeanList.get(position).getImg()).into(holder.itemBg);
        // At click time the handler reads the row again through the position captured at bind. It
        // wraps only that row's uuid in a ToRoomBO and passes it under the "to_room_bean" extra.
        holder.itemView.setOnClickListener(view -> {
            //传递当前房间号
            ToRoomBO toRoomBO = ToRoomBO.builder().uuid(rowsBeanList.get(position).getUuid()).build();
            Intent intent = new Intent(context, KtvRoomAcitivy.class);
            intent.putExtra("to_room_bean", toRoomBO);
            // Starts the room screen from the item view's context.
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }


    class RoomRecommedHolder extends RecyclerView.ViewHolder {
        private ImageView itemBg;
        private ImageView ivOneRoomIcon;
        private TextView tvOneRoomStateInfo;
        private TextView tvOneRoomName;
        private RelativeLayout rlRoom;

        public RoomRecommedHolder(View itemView) {
            super(itemView);
            itemBg = itemView.findViewById(R.id.ic_item_bg);
        }
    }
}
