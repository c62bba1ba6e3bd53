/*
 * Callback contract that ChatMessageListenerManager calls on each registered listener, one method
 * per message event, each receiving the list or change object passed on unchanged.
 */
package com.cloud.partner.campus.chat;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * MyChatListener 聊天消息回调
 */
public interface MyChatListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> message);

    void onMessageRecalled(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
