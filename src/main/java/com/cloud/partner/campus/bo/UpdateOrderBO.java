/*
 * Holds an order number with its new amount and status, all as strings, set once through the
 * builder.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

/**
 * 更新订单时，把金额和状态加入其中。
 */
public class UpdateOrderBO {
    private String order_no;
    private String update_amount;
    private String order_status;

    @Builder
    UpdateOrderBO(String order_no, String update_amount, String order_status) {
        this.order_no = order_no;
        this.update_amount = update_amount;
        this.order_status = order_status;
    }

}
