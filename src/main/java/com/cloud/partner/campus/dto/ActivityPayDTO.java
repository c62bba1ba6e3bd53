/*
 * Carries the reply after signing up for an activity: whether payment is needed, the amount and
 * the order number, all as strings. It is Serializable, so it can be stored as an Intent or Bundle
 * extra.
 */
package com.cloud.partner.campus.dto;

import java.io.Serializable;

/**
 * ActivityPayDTO 报名成功付款 返回数据
 */
public class ActivityPayDTO implements Serializable {
    /**
     * Compare it as text, for example "1" and not the int 1.
     */
    private String need_pay;// 0 不需要付款 1 需要付款
    private String pay_amount;
    private String order_no;

    public void setNeed_pay(String need_pay) {
        this.need_pay = need_pay;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getNeed_pay() {
        return need_pay;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getOrder_no() {
        return order_no;
    }
}
