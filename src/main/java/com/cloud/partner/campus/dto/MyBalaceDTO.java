/*
 * Carries one customer's balance figures and a currency type, all as Strings with plain getters
 * and setters.
 */
package com.cloud.partner.campus.dto;

public class MyBalaceDTO {
    private String customer_id;
    private String remain_balance;//余额
    private String extract_balance;//可提现
    /**
     * Nothing here checks that total_balance relates to the other two balances; each value is
     * stored exactly as set, and arithmetic on any of them needs parsing, which fails on null or
     * empty text.
     */
    private String total_balance;
    private String school_currency;//货币类型

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getRemain_balance() {
        return remain_balance;
    }

    public void setRemain_balance(String remain_balance) {
        this.remain_balance = remain_balance;
    }

    public String getExtract_balance() {
        return extract_balance;
    }

    public void setExtract_balance(String extract_balance) {
        this.extract_balance = extract_balance;
    }

    public String getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
    }

    public String getSchool_currency() {
        return school_currency;
    }

    public void setSchool_currency(String school_currency) {
        this.school_currency = school_currency;
    }
}
