/*
 * Holds the account returned after binding a phone: customer id, name, avatar, mobile, sex, token,
 * code, and the chat account name and password. It has getters only. sex is an int that reads 0
 * when absent. hx_username and hx_password are declared like the rest but are not in the sample
 * key list.
 */
package com.cloud.partner.campus.dto;

import java.io.Serializable;

/**
 * BindWxPhoneDTO 绑定返回
 */
public class BindWxPhoneDTO implements Serializable {
    /**
     * customer_id : string
     * username : string
     * avatar : string
     * mobile : string
     * sex : 0
     * token : string
     * code : string
     */

    private String customer_id;
    private String username;
    private String avatar;
    private String mobile;
    private int sex;
    private String token;
    private String code;
    private String hx_username;
    private String hx_password;

    public String getCustomer_id() {
        return customer_id;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }

    public String getCode() {
        return code;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getHx_username() {
        return hx_username;
    }

    public String getHx_password() {
        return hx_password;
    }
}
