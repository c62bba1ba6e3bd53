/*
 * Shows the winning record list as a vlayout section, one row per record with avatar, user name, a
 * formatted prize line and time. It reads the same BlindBoxRecordDTO rows as BlindBoxRecordApdater
 * but lays them out through vlayout. updateList is its only way to change the data: it replaces
 * the list and redraws all rows.
 */
package com.cloud.partner.campus.adapter.presonalcenter.wallet.blindbox;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.BlindBoxRecordDTO;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WinningRecordAdapter extends DelegateAdapter.Adapter<WinningRecordAdapter.WinningViewHoldre> {

    /**
     * Null until updateList is called. Until then getItemCount reports 0, so onBindViewHolder is
     * not reached.
     */
    private List<BlindBoxRecordDTO.RowsBean> recordDTOList;

    public void updateList(List<BlindBoxRecordDTO.RowsBean> recordDTOList) {
        this.recordDTOList = recordDTOList;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // The pixel size of the _sw_30dp dimension is applied as the top margin only.
        int marginTop = GymooApplication.getContext().getResources().getDimensionPixelOffset(R.dimen._sw_30dp);
        linearLayoutHelper.setMarginTop(marginTop);
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public WinningViewHoldre onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_winning_record_view, parent, false);
        return new WinningViewHoldre(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WinningViewHoldre holder, int position) {
        BlindBoxRecordDTO.RowsBean rowsBean = recordDTOList.get(position);
        // On a failed avatar load Glide shows ic_def_user_icon. into also replaces any request a
        // recycled holder still had.
        Glide.with(holder.itemView.getContext())
                .load(rowsBean.getAvatar())
                .error(R.drawable.ic_def_user_icon)
                .into(holder.userIcon);
        holder.tvUserName.setText(rowsBean.getUsername());
        // The record name fills the placeholder of text_winning_list, so the fixed wording lives
        // in resources and follows the app's localized strings.
        holder.tvWinningName.setText(holder.itemView.getContext().getString(R.string.text_winning_list,rowsBean.getName()));
        holder.tvTime.setText(rowsBean.getFormat_time());
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        return recordDTOList == null ? 0 : recordDTOList.size();
    }

    class WinningViewHoldre extends RecyclerView.ViewHolder {
        CircleImageView userIcon;
        TextView tvUserName;
        TextView tvWinningName;
        TextView tvTime;

        public WinningViewHoldre(View itemView) {
            super(itemView);
            userIcon = itemView.findViewById(R.id.iv_user_icon);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvWinningName = itemView.findViewById(R.id.tv_winning_name);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
