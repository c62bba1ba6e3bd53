/*
 * Holds the appid, secret, code and grant_type values of a login request, set once through the
 * builder, with no getters exposing them here.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

public class WxLoginBO {
    private String appid;
    private String secret;
    private String code;
    private String grant_type;

    @Builder
    WxLoginBO(String appid, String secret, String code, String grant_type) {
        this.appid = appid;
        this.secret = secret;
        this.code = code;
        this.grant_type = grant_type;
    }
}
