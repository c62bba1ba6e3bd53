/*
 * Read-only record of a song addition: the adding user's name, id and icon plus the song name,
 * created by the Lombok builder and exposed through getters only.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

@Builder
public class AddSongBO {

    private String addUser;
    private String addUserId;
    private String addUserIcon;
    private String addSongName;

    /**
     * Reached through build(); any field left unset on the builder arrives here as null.
     */
    AddSongBO(String addUser,String addUserId,String addUserIcon,String addSongName){
        this.addUser=addUser;
        this.addUserId=addUserId;
        this.addUserIcon=addUserIcon;
        this.addSongName=addSongName;
    }

    public String getAddUser() {
        return addUser;
    }
    public String getAddUserId() {
        return addUserId;
    }
    public String getAddUserIcon() {
        return addUserIcon;
    }
    public String getAddSongName() {
        return addSongName;
    }
}
