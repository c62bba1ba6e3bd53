/*
 * Holds string constants for chat: custom message type codes "1" to "8", keys for the target
 * user's name, id and image, and keys for the sender's name, icon, message content and id. Every
 * value is a plain string, so code that sends a value and code that reads it must use the same
 * constant and compare with equals.
 */
package com.cloud.partner.campus.chat;

/**
 * IMConstant 聊天常亮
 */
public class IMConstant {
    /**
     * 消息内容 分类
     */
    public static final String MESSAGE_TYPE_TEXT = "1";

    /**
     * Each type code is a string, not an int, and must stay unique within this group, or two
     * message kinds would be read as one.
     */
    public static final String MESSAGE_TYPE_APPLE_SING = "2";             // 一起唱歌聊天室  @头像  文字
    public static final String MESSAGE_TYPE_APPLE_SING_CONFIRM = "3";     // 点击唱歌 文字  操作按钮成功 或者失败  失败为你已经有在歌曲列表   //成功的为 恭喜你  排到第n首
    public static final String MESSAGE_TYPE_GIVE_GIFT = "4";             // 送出礼物消息
    public static final String NOTICE_ALL_UPDATE = "5";                  // 提醒全体成员
    public static final String MESSAGE_TYPE_INVITATION_APPLE_SING = "6";          // 邀请
    public static final String MESSAGE_TYPE_NOT_MORE_SONG = "7";
    public static final String MESSAGE_TYPE_UPDATE_MEB = "8";            //更新大家的打赏经验 声望 等
    /**
     * 发送给用户信息 参数
     */
    public static final String TO_CHAT_USER_NAME_LOCAL = "to_chat_user_name_local";
    public static final String TO_CHAT_USER_ID = "to_chat_user_id";
    public static final String TO_CHAT_USER_IMAGE_LOCAL = "to_chat_user_image_local";
    public static final String TO_CHAT_USER_NAME = "to_chat_user_name";


    /**
     * 发信人的信息
     */
    public static final String KEY_FROM_USER_NAME = "key_from_user_name";
    public static final String KEY_FROM_USER_ICON = "key_from_user_icon";
    public static final String KEY_FROM_MESSAGE_CONTENT = "key_from_message_content";
    public static final String KEY_FROM_USER_ID = "key_from_user_id";

}
