/*
 * Adds a room status, both as an int and as text, and a visibility value to the room fields from
 * FansRoomDTO.
 */
package com.cloud.partner.campus.dto;

/**
 * 房间详情：房间字段同 FansRoomDTO，另有房间状态和可见类型（1 公开，2 私密）
 */
public class QueryRoomDTO extends FansRoomDTO {
    private int status;
    private String status_text;
    /**
     * A String, so compare it with "1" and "2" rather than with ints.
     */
    private String visible_type;

    public int getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getVisible_type() {
        return visible_type;
    }
}
