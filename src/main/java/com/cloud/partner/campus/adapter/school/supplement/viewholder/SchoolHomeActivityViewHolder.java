/*
 * Displays one activity entry of the school home list inside a recycled RecyclerView row. The
 * constructor looks up the row's child views once and keeps them in fields. setData then fills
 * them from a FoundDTO.RowsBean on each bind, loads the first image with Glide and sets a click
 * handler that opens ActivityInfoActivity for that bean. setData must run after construction and
 * may run many times on the same holder.
 */
package com.cloud.partner.campus.adapter.school.supplement.viewholder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.found.foundactivity.ActivityInfoActivity;

/**
 * FileName: SchoolHomeActivityViewHolder
 * Profile:学校首页活动模块
 */
public class SchoolHomeActivityViewHolder extends RecyclerView.ViewHolder {
    private ImageView schoolActivityIcon;
    private TextView schoolActivityItemTtitle;
    private TextView schoolActivityItemDescribe;
    private TextView schoolActivityItemTime;
    private TextView schoolActivityItemTimeWeek;
    private TextView schoolActivityItemParticipation;
    private TextView schoolActivityItemTag;

    public SchoolHomeActivityViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        schoolActivityIcon = itemView.findViewById(R.id.iv_school_activity_item);
        schoolActivityItemTtitle = itemView.findViewById(R.id.tv_school_activity_item_title);
        schoolActivityItemDescribe = itemView.findViewById(R.id.tv_school_activity_item_describe);
        schoolActivityItemTime = itemView.findViewById(R.id.tv_school_activity_item_time);
        schoolActivityItemTimeWeek = itemView.findViewById(R.id.tv_school_activity_item_time_week);
        schoolActivityItemParticipation = itemView.findViewById(R.id.tv_school_activity_item_participation);
        schoolActivityItemTag = itemView.findViewById(R.id.tv_school_activity_item_tag);
    }

    /**
     * Each call overwrites every text, the image and the click listener, so nothing from the
     * previous bean stays on a reused row. The amount gets a fixed currency prefix and the time a
     * fixed publish suffix, and Java string concatenation turns a null value into the text null.
     */
    public void setData(FoundDTO.RowsBean rowsBean){
        schoolActivityItemTtitle.setText(rowsBean.getTitle());
        schoolActivityItemDescribe.setText(rowsBean.getDesc());
        schoolActivityItemTag.setText("¥"+rowsBean.getAmount());
        schoolActivityItemTime.setText(rowsBean.getFormat_time()+"发布");
        schoolActivityItemTimeWeek.setText(rowsBean.getWeek());
        // The member count is the format argument of the text_deadline_number resource. For a
        // count of 12, the resource text is filled with 12 and placed after a leading middle-dot
        // separator.
        schoolActivityItemParticipation.setText(" · "+itemView.getContext().getString(R.string.text_deadline_number,rowsBean.getMember_count()));
        // Only the first image is shown. With a null or empty list the icon is reset to the
        // placeholder.
        if (rowsBean.getImg()!=null && rowsBean.getImg().size()>0){
            Glide.with(itemView.getContext()).load(rowsBean.getImg().get(0)).placeholder(R.drawable.ic_part_time_test_icon).into(schoolActivityIcon);
        } else {
            Glide.with(itemView.getContext()).load((String) null).placeholder(R.drawable.ic_part_time_test_icon).into(schoolActivityIcon);
        }
        // The lambda captures this call's bean, so a reused holder opens the item it currently
        // shows. The bean goes into the Intent under the key found, and the opened screen must
        // read it with that same key.
        itemView.setOnClickListener(v -> {
           Intent intent = new Intent(itemView.getContext(), ActivityInfoActivity.class);
           intent.putExtra("found",rowsBean);
           itemView.getContext().startActivity(intent);
        });
    }
}
