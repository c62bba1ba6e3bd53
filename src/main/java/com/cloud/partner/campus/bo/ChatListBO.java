/*
 * Mutable chat list entry holding a user name, icon, id and hxUserName, plus message content with
 * its type, two time fields and the notOpenMessage count. It is built with Lombok, then read and
 * changed through getters and setters.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

@Builder
public class ChatListBO {

    private String userName;
    private String userIcon;
    private String hxUserName;
    private int contentType;
    private String content;
    /**
     * Time is held twice, as contentTime (a String) and as longTime (a long); each setter updates
     * only its own field, so setting one leaves the other unchanged.
     */
    private String contentTime;
    private long longTime;
    private String userId;
    /**
     * contentType and notOpenMessage are ints, so a builder call that omits them yields 0.
     */
    private int notOpenMessage;

    /**
     * build() passes its values in field declaration order, which this parameter list mirrors.
     */
    ChatListBO(String userName,String userIcon,String hxUserName,int contentType,String content,String contentTime,long longTime,String userId,int notOpenMessage){
        this.userName=userName;
        this.userIcon=userIcon;
        this.hxUserName=hxUserName;
        this.contentType=contentType;
        this.content=content;
        this.contentTime=contentTime;
        this.longTime=longTime;
        this.userId=userId;
        this.notOpenMessage=notOpenMessage;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentTime(String contentTime) {
        this.contentTime = contentTime;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setHxUserName(String hxUserName) {
        this.hxUserName = hxUserName;
    }

    public void setLongTime(long longTime) {
        this.longTime = longTime;
    }

    public void setNotOpenMessage(int notOpenMessage) {
        this.notOpenMessage = notOpenMessage;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getHxUserName() {
        return hxUserName;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public String getContentTime() {
        return contentTime;
    }

    public long getLongTime() {
        return longTime;
    }

    public String getUserId() {
        return userId;
    }

    public int getNotOpenMessage() {
        return notOpenMessage;
    }
}
