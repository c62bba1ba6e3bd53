/*
 * Carries the details for entering a room: type, name, owner id, image and name, start time, room
 * id, uuid, and follow and open flags. It is built once through the Lombok builder and then only
 * read, because there are no setters. It is Serializable so it can be written with standard Java
 * serialization.
 */
package com.cloud.partner.campus.bo;

import java.io.Serializable;

import lombok.Builder;

public class ToRoomBO implements Serializable {
    private String type;
    private String name;
    private String customer_id;
    private String customer_img;
    private String ownerName;
    private String start_time;
    private String roomId;
    private String uuid;
    /**
     * These primitive booleans are false when the builder is not given a value.
     */
    private boolean isFollow;
    private boolean isOpen;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_img() {
        return customer_img;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * The getter is named isFollow rather than isIsFollow, taking the field name directly.
     */
    public boolean isFollow() {
        return isFollow;
    }

    public boolean isOpen() {
        return isOpen;
    }

    @Builder
    ToRoomBO(String type, String name, String customer_id, String customer_img, String ownerName, String start_time, String roomId, String uuid, boolean isFollow, boolean isOpen) {
        this.type = type;
        this.name = name;
        this.customer_id = customer_id;
        this.customer_img = customer_img;
        this.ownerName = ownerName;
        this.start_time = start_time;
        this.roomId = roomId;
        this.uuid = uuid;
        this.isFollow = isFollow;
        this.isOpen = isOpen;
    }
}
