/*
 * Holds a message payload made of an int type and three string ids for an order, a room and a job.
 * Its private fields have no setters, so they can only be filled by reflection, as a JSON mapper
 * does.
 */
package com.cloud.partner.campus.dto;

public class JpushMessageDTO {
    /**
     * Stays 0 if the payload never sets it. The three id fields stay null in the same case.
     */
    private int type;
    private String order_no;
    private String room_id;
    private String job_id;

    public int getType() {
        return type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getJob_id() {
        return job_id;
    }
}
