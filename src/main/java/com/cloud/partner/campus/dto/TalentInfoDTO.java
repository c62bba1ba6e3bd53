/*
 * Mutable record with a setter and a getter for each of its fourteen fields. Every value except
 * img is held as a String, including amount, is_real, status and last_login_time, so any
 * arithmetic, flag test or date handling must parse it first. status and status_text are set
 * independently, and nothing here keeps them consistent.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class TalentInfoDTO {

    private String address;
    private String customer_id;
    /**
     * A String, not a number: "1.50" and "1.5" are unequal here, and sums need parsing first.
     */
    private String amount;
    private String username;
    private String detail;
    private String label_name;
    private String avatar;
    private String last_login_time;
    /**
     * Flag kept as text, so checks must compare string values rather than booleans.
     */
    private String is_real;
    private String title;
    private String status;
    private String status_text;
    private String uuid;
    private List<String> img;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list show through getImg.
     */
    public void setImg(List<String> img) {
        this.img = img;
    }

    public void setIs_real(String is_real) {
        this.is_real = is_real;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns null if setImg was never called.
     */
    public List<String> getImg() {
        return img;
    }

    public String getDetail() {
        return detail;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public String getIs_real() {
        return is_real;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getLabel_name() {return label_name;}
}
