/*
 * Holds a phone number, the SMS code to check and an int type, and an unset type builds as 0.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

/**
 * 验证短信验证码BO
 */
public class VerifySMSCodeBO {
    private String phone;
    private String sms_code;
    private int type;

    @Builder
    VerifySMSCodeBO(String phone, String sms_code, int type) {
        this.phone = phone;
        this.sms_code = sms_code;
        this.type = type;
    }
}
