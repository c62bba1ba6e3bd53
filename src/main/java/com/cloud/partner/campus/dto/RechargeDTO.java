/*
 * Holds a payment amount string and an order number that are returned for a recharge.
 */
package com.cloud.partner.campus.dto;

public class RechargeDTO {
    private String payment_amount;
    private String order_no;

    public String getPayment_amount() {
        return payment_amount;
    }

    public String getOrder_no() {
        return order_no;
    }
}
