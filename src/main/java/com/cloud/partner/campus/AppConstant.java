/*
 * Shared constants: the WeChat app id and secret, a run time, share-image width and height, and
 * string keys used to pass data between screens in Intent extras.
 */
package com.cloud.partner.campus;

public class AppConstant {

    // 微信公众号
    public static final String           WX_APP_ID                    = "YOUR_WX_APP_ID";
    public static final String           WX_APP_SECRET                = "YOUR_WX_APP_SECRET";

    public static final int              SCHOOL_RUN_TIME              = 4000;

    //分享图片的宽高
    public static final int              SHARE_IMAGE_WIDTH            = 400;
    public static final int              SHARE_IMAGE_HEIGHT           = 400;

    //数据传递标记
    public static final String           HOME_TO_CHANGE_SCHOOL        = "home_to_change_school";

    public static final String           TO_ROOM_NAME                 = "room_name";
    public static final String           TO_ROOM_ID                   = "room_id";
    public static final String           TO_ROOM_ROLE                 = "role";
    /**
     * MainActivity uses this as the extra key for the ToRoomBO it sends to KtvRoomAcitivy.
     */
    public static final String           TO_ROOM_BEAN                 = "to_room_bean";


}
