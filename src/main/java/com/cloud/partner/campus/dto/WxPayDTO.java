/*
 * Holds payment parameters: an int is_pay flag, a url, and string values for the partner id,
 * prepay id, nonce, timestamp and sign.
 */
package com.cloud.partner.campus.dto;

public class WxPayDTO {
    /**
     * The only int, and it reads 0 when unset.
     */
    private int is_pay;
    private String url;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as a String, the same as the other parameters, so it can be passed on as received.
     */
    private String timestamp;
    private String sign;

    public int getIs_pay() {
        return is_pay;
    }

    public String getUrl() {
        return url;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
