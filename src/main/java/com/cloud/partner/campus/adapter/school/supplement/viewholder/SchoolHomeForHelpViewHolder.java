/*
 * Binds one help-request entry of the school home list. The constructor caches the row's child
 * views. setData fills the title, description, address, creation time and reward from a
 * FoundDTO.RowsBean and sets a click handler that opens HelpInfoActivity for that bean. No image
 * is loaded here.
 */
package com.cloud.partner.campus.adapter.school.supplement.viewholder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.found.foundhelper.HelpInfoActivity;

/**
 * FileName: SchoolHomeForHelpViewHolder
 * Profile:首页求助模块
 */
public class SchoolHomeForHelpViewHolder extends RecyclerView.ViewHolder {
    private TextView forHelpTitle;
    private TextView forHelpDescribe;
    private TextView forHelpAddress;
    private TextView forHelpTime;
    private TextView forHelpTag;
    private ImageView forHelpTagImage;

    public SchoolHomeForHelpViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        forHelpTitle = itemView.findViewById(R.id.tv_school_for_help_title);
        forHelpDescribe = itemView.findViewById(R.id.tv_school_for_help_describe);
        forHelpAddress = itemView.findViewById(R.id.tv_school_for_help_address);
        forHelpTime = itemView.findViewById(R.id.tv_school_for_help_time);
        forHelpTag = itemView.findViewById(R.id.tv_school_for_help_tag);
        forHelpTagImage = itemView.findViewById(R.id.iv_school_part_time_item_tag);
    }

    public void setData(FoundDTO.RowsBean rowsBean) {
        forHelpTitle.setText(rowsBean.getTitle());
        // The detail text follows a fixed label. The time comes from the creation-time field, not
        // the format_time field that the activity and part-time holders use.
        forHelpDescribe.setText("求助描述：" + rowsBean.getDetail());
        forHelpAddress.setText(rowsBean.getAddress());
        forHelpTime.setText(rowsBean.getFormat_create_time() + "发布");
        forHelpTag.setText("¥" + rowsBean.getAmount());
        // The handler is replaced on each bind, so a reused row opens its current bean, which is
        // passed under the key found.
        itemView.setOnClickListener(v -> {
            Intent intent = new Intent(itemView.getContext(), HelpInfoActivity.class);
            intent.putExtra("found", rowsBean);
            itemView.getContext().startActivity(intent);
        });
    }
}
