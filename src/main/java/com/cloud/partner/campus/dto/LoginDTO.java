/*
 * Adds the school id, the school name, the background images and a new-customer flag to the fields
 * that the parent class already holds.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

/**
 * 登录返回：用户字段同 BindWxPhoneDTO，另有学校信息与是否新用户
 */
public class LoginDTO extends BindWxPhoneDTO {
    private String school_id;
    private String school_name;
    /**
     * Null, not an empty list, when the payload leaves it out.
     */
    private List<String> background_img;
    private boolean is_new_customer;

    public String getSchool_id() {
        return school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public List<String> getBackground_img() {
        return background_img;
    }

    /**
     * Reads false when the flag is unset, because boolean fields default to false.
     */
    public boolean is_new_customer() {
        return is_new_customer;
    }
}
