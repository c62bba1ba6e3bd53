/*
 * Mutable holder for order cancellation data made of four strings and four ints, created with the
 * Lombok builder and then read and written through plain getters and setters. A caller can build a
 * partial object and fill in the rest later with the setters.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

@Builder
public class CancleOrderBO{
    private String order_no;
    private String uuid;
    private String status;
    private String is_real;
    /**
     * The int fields are primitives, so any the builder never sets arrive as 0, not null; building
     * with only order_no gives reason_id 0 and cancel_type 0.
     */
    private int reason_id;
    private int cancel_reason_id;
    private int cancel_type;
    private int type;

    /**
     * build() passes its values in field declaration order, so this parameter list must keep that
     * order.
     */
    CancleOrderBO(String order_no,String uuid,String status,String is_real,int reason_id,int cancel_reason_id,int cancel_type,int type){
        this.order_no=order_no;
        this.uuid=uuid;
        this.status=status;
        this.is_real=is_real;
        this.reason_id=reason_id;
        this.cancel_reason_id=cancel_reason_id;
        this.cancel_type=cancel_type;
        this.type=type;
    }

    public void setCancel_reason_id(int cancel_reason_id) {
        this.cancel_reason_id = cancel_reason_id;
    }

    public void setCancel_type(int cancel_type) {
        this.cancel_type = cancel_type;
    }

    public void setIs_real(String is_real) {
        this.is_real = is_real;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setReason_id(int reason_id) {
        this.reason_id = reason_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getUuid() {
        return uuid;
    }

    public String getStatus() {
        return status;
    }

    public String getIs_real() {
        return is_real;
    }

    public int getReason_id() {
        return reason_id;
    }

    public int getCancel_reason_id() {
        return cancel_reason_id;
    }

    public int getCancel_type() {
        return cancel_type;
    }

    public int getType() {
        return type;
    }
}
