/*
 * Describes one entry in a fans list: user id, avatar, name and a follow flag. It is created
 * through the Lombok builder and can then be adjusted with setters.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

/**
 * 粉丝列表BO
 */
public class UserFansListBO {
    private String userID;
    private String userAvatar;
    private String userName;
    private boolean is_follow;

    public String getUserID() {
        return userID;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }


    /**
     * The accessor and mutator for the follow flag reuse the field name, as is_follow and
     * set_follow, instead of the usual isX/setX bean form.
     */
    public boolean is_follow() {
        return is_follow;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void set_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    @Builder
    UserFansListBO(String userID, String userAvatar, String userName, boolean is_follow) {
        this.userID = userID;
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.is_follow = is_follow;
    }
}
