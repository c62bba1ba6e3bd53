/*
 * Carries a payment query result: an order number plus is_pay and payment_method_id as ints, which
 * read 0 when never set.
 */
package com.cloud.partner.campus.dto;

public class QueryPayDTO {

    private String order_no;
    private int is_pay;
    private int payment_method_id;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public int getPayment_method_id() {
        return payment_method_id;
    }

    public void setPayment_method_id(int payment_method_id) {
        this.payment_method_id = payment_method_id;
    }
}
