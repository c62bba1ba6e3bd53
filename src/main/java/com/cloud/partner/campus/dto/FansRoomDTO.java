/*
 * A single room entry, not a list, whose field names match the room fields of EventDTO.RowsBean.
 */
package com.cloud.partner.campus.dto;

public class FansRoomDTO {
    private String type;
    private int is_follow;
    private String customer_id;
    private String name;
    private String start_time;
    private String owner_username;
    private String owner_avatar;
    private String chat_id;
    private String uuid;

    public String getType() {
        return type;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getName() {
        return name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getOwner_username() {
        return owner_username;
    }

    public String getOwner_avatar() {
        return owner_avatar;
    }

    public String getChat_id() {
        return chat_id;
    }

    public String getUuid() {
        return uuid;
    }
}
