/*
 * Carries the fields that describe one talent entry: owner, category, label, amount, text,
 * location, title and an image list. Instances come from the Lombok builder and can then be
 * changed field by field through the setters. So one object may be built with only some fields and
 * filled in later, and any field not given stays null.
 */
package com.cloud.partner.campus.bo;

import java.util.List;

import lombok.Builder;

public class TalentInfoBO {
    private String uuid;
    private String customer_id;
    private String category_id;
    private String label_id;
    /**
     * Amount is kept as text with no parsing or range check here, so a non-numeric value passes
     * through unchanged.
     */
    private String amount;
    private String detail;
    /**
     * Latitude and longitude are separate strings, and nothing checks that both are set together.
     */
    private String lat;
    private String lng;
    private String address;
    private String title;
    /**
     * The list is stored by reference from the builder or setter, so later changes to the caller's
     * list show through getImg.
     */
    private List<String> img;

    public String getUuid() {
        return uuid;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getLabel_id() {
        return label_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getDetail() {
        return detail;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImg() {
        return img;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }


    /**
     * Package-private, so callers outside this package go through builder().
     */
    @Builder
    TalentInfoBO(String uuid, String customer_id, String category_id, String label_id, String amount, String detail, String lat, String lng, String address, String title, List<String> img) {
        this.uuid = uuid;
        this.customer_id = customer_id;
        this.category_id = category_id;
        this.label_id = label_id;
        this.amount = amount;
        this.detail = detail;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.title = title;
        this.img = img;
    }
}
