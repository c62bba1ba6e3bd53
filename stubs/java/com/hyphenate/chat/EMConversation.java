// Stand-in for the Hyphenate (Easemob) chat SDK's EMConversation: the messages of one chat or chat room,
// kept in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String id;
    private final List<EMMessage> messages = new ArrayList<>();
    private int unreadMsgCount;

    EMConversation(String id) {
        this.id = id;
    }

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
        if (message.getFrom() != null && !message.getFrom().equals(EMClient.getInstance().getCurrentUser())) {
            unreadMsgCount++;
        }
    }

    public String conversationId() {
        return id;
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * Messages from the peer; every message here is sent from this device, so a chat has none.
     */
    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    /**
     * A copy of the messages, oldest first.
     */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }
}
