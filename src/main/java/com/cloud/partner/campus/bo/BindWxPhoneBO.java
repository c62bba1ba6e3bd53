/*
 * Bundles a mobile number, an SMS code and a customer id, fixed at build time through Lombok.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

@Builder
public class BindWxPhoneBO {
    private String mobile;
    private String sms_code;
    private String customer_id;
    BindWxPhoneBO(String mobile,String sms_code,String customer_id){
        this.mobile=mobile;
        this.sms_code=sms_code;
        this.customer_id=customer_id;
    }

}
