/*
 * Abstract class of string keys naming event-bus notifications; being abstract, it cannot be
 * instantiated directly. Each key is a plain string compared by value. Several values differ in
 * spelling from their constant names, and two names share one value, so code should match on the
 * constant rather than on retyped text.
 */
package com.cloud.partner.campus.evenbus;

/**
 * 所有通知类事件统一放入此类
 *
 *
 */

public abstract class EventBusConstant {

    //刷新动态
    public static final String KEY_DYNAMIC_LIKE_ = "key_dynamic_like";
    /**
     * Pairs with KEY_DYNAMIC_LIKE_ above; the two values differ, so like and unlike events stay
     * apart.
     */
    public static final String KEY_DYNAMIC_CANCLE_LIKE = "key_dynamic_cancle_like";
    //筛选页面回调选择结果
    public static final String KEY_SORT_ITEM_CLICK = "key_sort_item_click";
    //聊天页面跳转到礼物界面
    public static final String KEY_CHAT_TO_SEND_GIFT = "key_chat_to_send_gift";
    //更新消息列表
    public static final String KEY_UPDATE_MESSAGE_LIST = "key_pudate_message_list";
    //支付宝微信支付成功后 刷新钻石数量
    public static final String KEY_PAY_SUCESS_TO_UPDATE = "key_pay_sucess_to_update";
    //支付宝微信支付成功后 立即获取钻石数量
    public static final String KEY_PAY_SUCESS_TO_GET_VALUE = "key_pay_sucess_to_get_value";
    //刷新提醒询问(关于发单,接单)
    public static final String KEY_JPUSH_TO_NOTICE = "key_jpush_to_notice";
    //校园页面跳转到互助种类
    public static final String KEY_SCHOOL_TO_FOR_HELP = "key_school_to_help";
    //校园页面跳转到同城和兼职种类
    public static final String KEY_SCHOOL_TO_PART_TIME = "key_school_to_part_time";
    //校园页面跳转到活动种类
    public static final String KEY_SCHOOL_TO_ACTIVITY = "key_school_to_activity";
    //校园页面跳转到动态种类
    public static final String KEY_SCHOOL_TO_DYNAMIC = "key_school_to_dvnamic";
    //主页选项卡 排行榜 变更
    public static final String TO_SORT_LIST = "to_sort_list";
    //x小偶像
    public static final String TO_SINGER_SONG = "to_singer_song";


    //跳转极光页面
    public static final String KEY_JPUSH_TO_ROOM = "key_jpush_to_room";//根据房间id跳转
    /**
     * The push-jump keys from here through KEY_JPUSH_TO_RECEIVING_ORDER each have a distinct
     * value, so one listener can branch on them without overlap.
     */
    public static final String KEY_JPUSH_TO_FANS= "key_jpush_to_fans";//关注与粉丝页面
    public static final String KEY_JPUSH_TO_GIFT = "key_jpush_to_gift";//点亮心跳
    public static final String KEY_JPUSH_TO_TASK = "key_jpush_to_task";
    public static final String KEY_JPUSH_TO_MESSAGE_LIST = "key_jpush_to_message_list";
    /**
     * Value says release_activity, not just activity; use the constant rather than retyping the
     * text.
     */
    public static final String KEY_JPUSH_TO_ACTIVITY = "key_jpush_to_release_activity";
    public static final String KEY_JPUSH_TO_RELEASE_ORDER = "key_jpush_to_release_order";
    public static final String KEY_JPUSH_TO_RECEIVING_ORDER = "key_jpush_to_receiving_order";

    //微信登陆成功后返回的数据
    public static final String KEY_WX_LOGIN_RES = "key_wx_login_res";

    //更新房间的热度值
    public static final String UPDATE_ROOM_PUBLIC_BAR_SUCESS = "update_room_public_bar_sucess";
    //更新校园界面,分类豆腐块dynamic change
    public static final String UPDATE_HOME_SCHOOL = "update_home_school";

    //添加歌曲和移除歌曲
    public static final String ADD_SONG = "add_song";
    public static final String CANCLE_ADD_SONG = "cancle_add_song";
    /**
     * Value spelling differs from the constant name; match on CHANGE_MICROPHONE itself.
     */
    public static final String CHANGE_MICROPHONE = "cyahte_microphone";
    public static final String TOP_MICROPHONE = "top_microPhone";
    public static final String REMOVE_SONG = "remove_song";
    public static final String TOP_SONG = "top_song";
    /**
     * Separate value from EXIT_LOGIN, so the two login-related events are told apart.
     */
    public static final String KEY_LOGIN_INVALID = "key_login_invalid";
    public static final String EXIT_LOGIN = "exit_login";
    public static final String ADD_BANK_CARD_SUCESS = "add_bank_card_sucess";
    public static final String NOTICE_ALL_UPDATE = "notice_all_UPDATE";
    public static final String ADD_IMAGE_OR_VIDEO = "add_image_or_video";
    public static final String REMOVE_IMAGE_OR_VIDEO = "remove_image_or_video";
    public static final String UPDATE_USER_INFO = "update_ser_info";
    public static final String SETTING_ROOM_OPEN = "settings_room_open";
    public static final String SETTING_ROOM_PRIVITE = "setting_room_privite";
    /**
     * KTV and voice variants carry different values, so each room kind gets its own event.
     */
    public static final String REMOVE_ROOM_OR_SETTINGS_PRIVATE_KTV_ROOM = "remove_or_settings_private_ktv";
    public static final String REMOVE_ROOM_OR_SETTINGS_PRIVATE_VIOCE_ROOM = "remove_or_settings_private_vioce";

    public static final String CREATE_KTV_ROOM_TYPE = "create_ktv_room_type";

    /**
     * These success keys differ from ADD_SONG, REMOVE_SONG and TOP_SONG, so a request and its
     * completion are separate events.
     */
    public static final String ADD_SONG_SUCESS = "add_song_sucess";
    public static final String REMOVE_SONG_SUCESS = "remove_song_sucess";
    public static final String TOP_SONG_SUCESS = "top_song_sucess";

    public static final String CHAT_USER_ICON_CLICK = "chat_user_icon_click";
    public static final String OPEN_BLIND_BOX = "open_blind_box";

    public static final String SEND_GIFT = "send_gift";
    public static final String ROOM_SEND_MESSAGE = "room_send_message";

    /**
     * Same value as REMOVE_SONG, so a receiver comparing values cannot tell these two keys apart.
     */
    public static final String REMOVE_SONGL = "remove_song";
    public static final String GO_OUT = "go_out";
    /**
     * Value puts room first, unlike the name; match on PACK_UP_ROOM itself.
     */
    public static final String PACK_UP_ROOM = "room_pack_up";


    /**
     * This value and ROOM_LIST_TO_ROOM's are distinct from each other and from every other key
     * here.
     */
    public static final String TO_FANS_ROOM = "to_fans_room";

    public static final String ROOM_LIST_TO_ROOM = "room_list_to_room";


}
