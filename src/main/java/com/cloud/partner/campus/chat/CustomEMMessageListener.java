/*
 * Receives message events from the Hyphenate SDK as an EMMessageListener and relays each one
 * unchanged to ChatMessageListenerManager, which passes it to every registered MyChatListener. One
 * shared instance is created on first request. The private constructor stops other instances from
 * being made, so every caller gets the same listener object. Each callback forwards exactly the
 * list or object it received and does no filtering.
 */
package com.cloud.partner.campus.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * CustomEMMessageListener 环信消息监听，转发给 ChatMessageListenerManager
 */
public class CustomEMMessageListener implements EMMessageListener {

    /**
     * Private, so instances come only from getCustomEMMessageListener.
     */
    private CustomEMMessageListener() {
        super();
    }

    private static CustomEMMessageListener customEMMessageListener;

    /**
     * Checks for null both before and inside the class lock, so the lock is taken only while the
     * instance is still missing.
     */
    public static CustomEMMessageListener getCustomEMMessageListener() {
        if (customEMMessageListener == null) {
            synchronized (CustomEMMessageListener.class) {
                if (customEMMessageListener == null) {
                    customEMMessageListener = new CustomEMMessageListener();
                }
            }
        }
        return customEMMessageListener;
    }

    /**
     * 收到消息
     */
    @Override
    public void onMessageReceived(List<EMMessage> list) {
        ChatMessageListenerManager.getInstance().onMessageReceived(list);
    }

    /**
     * 收到透传消息
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        ChatMessageListenerManager.getInstance().onCmdMessageReceived(list);
    }


    /**
     * 收到已读回执
     */
    @Override
    public void onMessageRead(List<EMMessage> list) {
        ChatMessageListenerManager.getInstance().onMessageRead(list);
    }

    /**
     * 收到已送达回执
     */
    @Override
    public void onMessageDelivered(List<EMMessage> list) {
        ChatMessageListenerManager.getInstance().onMessageDelivered(list);
    }

    /**
     * 收到消息撤回
     */
    @Override
    public void onMessageRecalled(List<EMMessage> list) {
        ChatMessageListenerManager.getInstance().onMessageRecalled(list);
    }

    /**
     * 消息的某些属性值发生改变
     */
    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
        ChatMessageListenerManager.getInstance().onMessageChanged(emMessage, o);
    }

}
