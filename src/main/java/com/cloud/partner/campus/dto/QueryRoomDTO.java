package com.cloud.partner.campus.dto;

/**
 * 房间详情：房间字段同 FansRoomDTO，另有房间状态
 */
public class QueryRoomDTO extends FansRoomDTO {
    private int status;
    private String status_text;

    public int getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }
}
