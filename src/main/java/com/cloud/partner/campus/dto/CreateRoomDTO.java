/*
 * Holds the room returned after creation: type, system room id, name, start time, uuid, owner,
 * customer id and chat_id. All are strings with getters only, and each stays null if the reply
 * lacks it.
 */
package com.cloud.partner.campus.dto;

/**
 * CreateRoomDTO 创建房间持有信息
 */
public class CreateRoomDTO {
    private String type;
    private String sys_room_id;
    private String name;
    private String start_time;
    private String uuid;
    private String owner;
    private String customer_id;
    private String chat_id;

    public String getUuid() {
        return uuid;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getOwner() {
        return owner;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getSys_room_id() {
        return sys_room_id;
    }

    // 创建房间后 的 大群id
    public String getChat_id() {
        return chat_id;
    }
}
