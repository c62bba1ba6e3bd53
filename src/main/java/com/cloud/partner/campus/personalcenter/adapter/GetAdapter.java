/*
 * Binds GetDTO.RowsBean rows into item_personal_get, showing user name, create time and avatar.
 * The type field, 1 unless setType changes it, picks the extra widgets. Type 1 shows a radio
 * button checked from the bean's select flag. Type 2 shows the status text and, only for status
 * "3", a negative amount. Any other value shows neither.
 */
package com.cloud.partner.campus.personalcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.adapter.BaseRecyclerAdapter;
import com.cloud.partner.campus.dto.GetDTO;

public class GetAdapter extends BaseRecyclerAdapter<GetDTO.RowsBean> {
    /**
     * 1 删除  2 提现详情 3 其他
     */
    private int type = 1;
    public GetAdapter(Context context) {
        super(context);
    }

    /**
     * No refresh is triggered here, so rows already on screen keep the old mode until they are
     * bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public GetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_get, parent, false);
        return new GetHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        GetHolder holder1 = (GetHolder) holder;
        GetDTO.RowsBean rowsBean = getData().get(position);
        holder1.tvTitle.setText(rowsBean.getUsername());
        holder1.tvTime.setText(rowsBean.getCreate_time());
        Glide.with(getContext()).load(rowsBean.getAvatar()).placeholder(R.drawable.ease_default_image).into(holder1.ivImg);
        // The radio state is set from the bean on every bind, so a reused holder shows this row's
        // selection rather than the last one's.
        if (type == 1) {
            holder1.radioButton.setVisibility(View.VISIBLE);
            holder1.radioButton.setChecked(rowsBean.isSelect());
        } else {
            holder1.radioButton.setVisibility(View.GONE);
        }
        if (type == 2) {
            // INVISIBLE rather than GONE keeps the space of the status and money views, so the row
            // layout stays the same across modes.
            holder1.tvMoney.setVisibility(View.INVISIBLE);
            holder1.tvStatus.setVisibility(View.VISIBLE);
            holder1.tvStatus.setText(rowsBean.getStatus_text());
            switch (rowsBean.getStatus()) {
                case "3": //已提现
                    // Shown again here after being hidden just above, so only status "3" rows show
                    // money; e.g. amount "12.5" reads "-¥12.5".
                    holder1.tvMoney.setVisibility(View.VISIBLE);
                    holder1.tvMoney.setText("-¥" + rowsBean.getAmount());
                    break;
            }
        } else {
            // Both views are hidden in every mode but 2, so a reused holder never keeps status or
            // money from an earlier mode-2 bind.
            holder1.tvStatus.setVisibility(View.INVISIBLE);
            holder1.tvMoney.setVisibility(View.INVISIBLE);
        }
    }

    class GetHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvTitle, tvTime, tvStatus, tvMoney;
        RadioButton radioButton;
        public GetHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_image);
            tvTitle = itemView.findViewById(R.id.tv_get_title);
            tvTime = itemView.findViewById(R.id.tv_get_time);
            tvStatus = itemView.findViewById(R.id.tv_get_status);
            tvMoney = itemView.findViewById(R.id.tv_get_money);
            radioButton = itemView.findViewById(R.id.radio);
        }
    }
}
