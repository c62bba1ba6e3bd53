/*
 * Read-only holder of one token string with no setter.
 */
package com.cloud.partner.campus.dto;

public class RtcTokenDTO {

    public String getToken() {
        return token;
    }

    private String token;
}
