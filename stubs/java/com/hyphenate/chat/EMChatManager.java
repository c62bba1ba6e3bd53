// Stand-in for the Hyphenate (Easemob) chat SDK's EMChatManager: keeps the conversations in memory; a sent
// message is stored in its conversation only, as a chat service does not hand one's own message back to one's
// listeners; there is no other client here to send any, so the message listeners are only kept.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, EMConversation> conversations = new ConcurrentHashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void sendMessage(EMMessage message) {
        message.setFrom(client.getCurrentUser());
        getConversation(message.conversationId()).appendMessage(message);
    }

    /**
     * The conversation with a user or chat room, made empty on first use.
     */
    public EMConversation getConversation(String id) {
        String key = id == null ? "" : id;
        EMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversations.putIfAbsent(key, new EMConversation(key));
            conversation = conversations.get(key);
        }
        return conversation;
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /**
     * Conversations live in memory for the life of the process, so there is nothing to read back.
     */
    public void loadAllConversations() {
    }
}
