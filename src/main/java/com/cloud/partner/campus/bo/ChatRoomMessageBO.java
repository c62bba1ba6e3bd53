/*
 * Holds one chat-room message: who sent it, the sender's icon, id and name, the message type, the
 * text, and a flag for whether it is new. Code outside this package creates an instance through
 * builder(), whose chained calls collect values and whose build() passes all seven to the
 * constructor. After that, each field can be read with a getter or replaced with a setter, one at
 * a time. Any value the builder was never given stays null, and the flag stays false.
 */
package com.cloud.partner.campus.bo;

public class ChatRoomMessageBO {
    private String fromUser;
    private String fromUserIcon;
    private String fromUserId;
    private String messageType;  // 消息类型
    private String fromXhName;
    private String messageContent;
    /**
     * A primitive boolean, so it is false unless the builder or setNew sets it; read through
     * isNew().
     */
    private boolean isNew;   //是否为新消息

    /**
     * Package-private, so outside code reaches it only through the builder. Arguments are stored
     * as given with no checks, so nulls and empty strings are kept.
     */
    ChatRoomMessageBO(String fromUser,
                      String fromUserIcon,
                      String fromUserId,
                      String messageType,
                      String fromXhName,
                      String messageContent,
                      boolean isNew) {
        this.fromUser = fromUser;
        this.fromUserIcon = fromUserIcon;
        this.fromUserId = fromUserId;
        this.messageType = messageType;
        this.fromXhName = fromXhName;
        this.messageContent = messageContent;
        this.isNew = isNew;
    }

    public static ChatRoomMessageBOBuilder builder() {
        return new ChatRoomMessageBOBuilder();
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public void setFromUserIcon(String fromUserIcon) {
        this.fromUserIcon = fromUserIcon;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromXhName(String fromXhName) {
        this.fromXhName = fromXhName;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * Named setNew rather than setIsNew so that it pairs with the isNew() getter, following the
     * JavaBeans naming for boolean properties.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getFromUserIcon() {
        return fromUserIcon;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getFromXhName() {
        return fromXhName;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Each setter stores its value and returns this same builder, so calls can be chained in any
     * order. The builder can be reused: every build() call makes a new message from the values
     * held at that moment.
     */
    public static class ChatRoomMessageBOBuilder {
        private String fromUser;
        private String fromUserIcon;
        private String fromUserId;
        private String messageType;
        private String fromXhName;
        private String messageContent;
        private boolean isNew;

        ChatRoomMessageBOBuilder() {
        }

        public ChatRoomMessageBO build() {
            return new ChatRoomMessageBO(this.fromUser, this.fromUserIcon, this.fromUserId, this.messageType, this.fromXhName, this.messageContent, this.isNew);
        }

        public ChatRoomMessageBOBuilder fromUser(String fromUser) {
            this.fromUser = fromUser;
            return this;
        }

        public ChatRoomMessageBOBuilder fromUserIcon(String fromUserIcon) {
            this.fromUserIcon = fromUserIcon;
            return this;
        }

        public ChatRoomMessageBOBuilder fromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
            return this;
        }

        public ChatRoomMessageBOBuilder fromXhName(String fromXhName) {
            this.fromXhName = fromXhName;
            return this;
        }

        public ChatRoomMessageBOBuilder isNew(boolean isNew) {
            this.isNew = isNew;
            return this;
        }

        public ChatRoomMessageBOBuilder messageContent(String messageContent) {
            this.messageContent = messageContent;
            return this;
        }

        public ChatRoomMessageBOBuilder messageType(String messageType) {
            this.messageType = messageType;
            return this;
        }

        /**
         * Prints the builder's pending values in constructor order, not the fields of a built
         * message; unset strings print as "null".
         */
        public String toString() {
            return "ChatRoomMessageBO.ChatRoomMessageBOBuilder(fromUser=" + this.fromUser + ", fromUserIcon=" + this.fromUserIcon + ", fromUserId=" + this.fromUserId + ", messageType=" + this.messageType + ", fromXhName=" + this.fromXhName + ", messageContent=" + this.messageContent + ", isNew=" + this.isNew + ")";
        }
    }
}
