/*
 * Renders a section header row of the school home list from a HomeItemTypeEnum value: its title,
 * an optional icon, and an optional show-more text with its arrow image.
 */
package com.cloud.partner.campus.adapter.school.supplement.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.pojo.HomeItemTypeEnum;

public class SchoolHomeItemTilteViewHolder extends RecyclerView.ViewHolder {

    private ImageView itemTypeIcon;
    private TextView itemTypeTitle;
    /**
     * Unlike the other views, this one is public, so code outside this holder can reach the
     * show-more text.
     */
    public TextView queryMore;
    private ImageView ivShoMore;

    public SchoolHomeItemTilteViewHolder(View itemView) {
        super(itemView);
        itemTypeIcon = itemView.findViewById(R.id.iv_school_main_item_icon);
        itemTypeTitle = itemView.findViewById(R.id.iv_school_main_item_title);
        queryMore = itemView.findViewById(R.id.iv_school_main_item_query_more);
        ivShoMore = itemView.findViewById(R.id.iv_show_more);
    }

    public void setData(HomeItemTypeEnum homeItemTypeEnum) {
        itemTypeTitle.setText(homeItemTypeEnum.getTitle());
        // An icon id of 0 means no icon and hides the view. Both branches set visibility
        // explicitly because a reused header may have been hidden or shown by an earlier bind, and
        // the show-more pair below follows the same rule.
        if (homeItemTypeEnum.getItemIcon()==0){
           itemTypeIcon.setVisibility(View.GONE);
        }else {
            itemTypeIcon.setImageResource(homeItemTypeEnum.getItemIcon());
            itemTypeIcon.setVisibility(View.VISIBLE);
        }
        if (homeItemTypeEnum.isShowMore()){
            queryMore.setVisibility(View.VISIBLE);
            ivShoMore.setVisibility(View.VISIBLE);
        }else {
            queryMore.setVisibility(View.GONE);
            ivShoMore.setVisibility(View.GONE);
        }
    }
}
