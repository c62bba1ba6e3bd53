/*
 * Each constant bundles a title string resource id, a title icon drawable id and a show-more flag,
 * which the three getters hand back unchanged.
 */
package com.cloud.partner.campus.pojo;

import com.cloud.partner.campus.R;

public enum HomeItemTypeEnum {

    SCHOOL_INFORMATION(R.string.text_school_information,R.drawable.ic_school_information_title_icon,true),
    SCHOOL_ACTIVITY(R.string.text_school_activity,R.drawable.ic_school_activity_title_icon,true),
    SCHOOL_PART_TIME(R.string.text_school_part_time,R.drawable.ic_school_part_time_title_icon,true),
    SCHOOL_FOR_HELP(R.string.text_school_for_help,R.drawable.ic_school_for_help_title_icon,true),
    SCHOOL_DYNAMIC(R.string.text_school_dynamic,R.drawable.ic_school_dynamic_title_icon,true),
    /**
     * Zero here means no icon, and for the content rows also no title; 0 is never a real Android
     * resource id, so callers must check for it before loading a resource.
     */
    ROOM_RECOMMEND(R.string.text_room_recommed,0,false),
    DYNAMIC_RECOMMEND(R.string.text_dynamic_recommed,0,true),
    /**
     * This uses the same title text as DYNAMIC_RECOMMEND, and only the show-more flag differs, so
     * the two rows read alike but can be told apart by constant.
     */
    DYNAMIC_RECOMMEND_SHOWMORE_FALSE(R.string.text_dynamic_recommed,0,false),
    SCHOOL_INFOMRATTON_CONTENT(0,0,true),
    SCHOOL_ACTIVITY_CONTENT(0,0,true),
    SCHOOL_FOR_HELP_CONTENT(0,0,true),
    SCHOOL_PART_TIME_CONTENT(0,0,true),
    SCHOOL_DYNAMIC_CONTENT(0,0,true);

    private int titleId;
    private int itemIconId;
    private boolean showMore;

    public int getTitle() {
        return titleId;
    }

    public int getItemIcon() {
        return itemIconId;
    }

    public boolean isShowMore() {
        return showMore;
    }

    HomeItemTypeEnum(int title, int icon,boolean showMore){
        this.titleId = title;
        this.itemIconId = icon;
        this.showMore = showMore;
    }
}
