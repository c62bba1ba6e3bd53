/*
 * Fans chat events out to every registered MyChatListener, keyed by a caller-chosen class name.
 * One process-wide instance holds the map. Screens join with requestListener and leave with
 * unRequestLister. Each onMessage method loops over the listeners registered at that moment and
 * hands each one the same message list or change object. When nothing is registered, the event is
 * dropped.
 */
package com.cloud.partner.campus.chat;

import com.hyphenate.chat.EMMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ChatMessageListenerManager 信息监听管理 可添加对应的对象来进行监听、
 */
public class ChatMessageListenerManager {

    /**
     * Created lazily by getInstance; the method is synchronized so that two first callers cannot
     * each construct an instance.
     */
    private static ChatMessageListenerManager chatMessageListenerManager;

    public static synchronized ChatMessageListenerManager getInstance() {
        if (chatMessageListenerManager == null) {
            chatMessageListenerManager = new ChatMessageListenerManager();
        }
        return chatMessageListenerManager;
    }

    /**
     * ConcurrentHashMap lets a listener unregister while a dispatch loop is still walking values()
     * without a ConcurrentModificationException; the loop sees a weakly consistent view.
     */
    private Map<String, MyChatListener> concurrentHashMap = new ConcurrentHashMap<>();

    /**
     * The first registration wins: a second call with the same className is ignored, so a listener
     * cannot be replaced until its key is removed.
     */
    public void requestListener(String className, MyChatListener myChatListener) {
        if (!concurrentHashMap.containsKey(className)) {
            concurrentHashMap.put(className, myChatListener);
        }
    }

    public void unRequestLister(String className) {
        if (concurrentHashMap.containsKey(className)) {
            concurrentHashMap.remove(className);
        }
    }

    /**
     * Listeners run in the map's iteration order, which is unspecified, on whatever thread calls
     * this method.
     */
    public void onMessageReceived(List<EMMessage> messages) {
        for (MyChatListener myChatListener : concurrentHashMap.values()) {
            myChatListener.onMessageReceived(messages);
        }
    }

    public void onCmdMessageReceived(List<EMMessage> messages) {
        for (MyChatListener myChatListener : concurrentHashMap.values()) {
            myChatListener.onCmdMessageReceived(messages);
        }
    }

    public void onMessageRead(List<EMMessage> messages) {
        for (MyChatListener myChatListener : concurrentHashMap.values()) {
            myChatListener.onMessageRead(messages);
        }
    }

    public void onMessageDelivered(List<EMMessage> message) {
        for (MyChatListener myChatListener : concurrentHashMap.values()) {
            myChatListener.onMessageDelivered(message);
        }
    }

    public void onMessageRecalled(List<EMMessage> messages) {
        for (MyChatListener myChatListener : concurrentHashMap.values()) {
            myChatListener.onMessageRecalled(messages);
        }
    }

    public void onMessageChanged(EMMessage message, Object change) {
        for (MyChatListener myChatListener : concurrentHashMap.values()) {
            myChatListener.onMessageChanged(message, change);
        }
    }
}
