/*
 * Pairs a numeric reason_id with its text reason_val.
 */
package com.cloud.partner.campus.dto;

public class CancelReasonDTO {
    private int reason_id;
    private String reason_val;

    public int getReason_id() {
        return reason_id;
    }

    public String getReason_val() {
        return reason_val;
    }
}
