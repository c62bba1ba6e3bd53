// Stand-in for the Hyphenate (Easemob) chat SDK's EMMessage: one chat message. Every message here is made on
// this device; the chat manager fills in the sender when it is sent.
package com.hyphenate.chat;

import java.io.File;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, CUSTOM
    }

    public enum ChatType {
        Chat, ChatRoom
    }

    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private EMMessageBody body;
    private String from;
    private String to;
    private final long msgTime = System.currentTimeMillis();

    private EMMessage(Type type) {
        this.type = type;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(username);
        return message;
    }

    /**
     * Nothing is uploaded here, so sendOriginalImage changes nothing.
     */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String username) {
        EMMessage message = new EMMessage(Type.IMAGE);
        message.addBody(new EMImageMessageBody(new File(imagePath)));
        message.setTo(username);
        return message;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    /**
     * The user who sent the message.
     */
    public String getUserName() {
        return from;
    }

    /**
     * The conversation the message belongs to: the peer of a one-to-one chat, or the chat room.
     */
    public String conversationId() {
        return to;
    }

    /**
     * No receiver acknowledges a message here, so it stays undelivered.
     */
    public boolean isDelivered() {
        return false;
    }
}
