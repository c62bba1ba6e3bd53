/*
 * Holds six string values for adding a bank card, filled only through the Lombok builder and never
 * changed afterwards.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

@Builder
public class AddBankCardBO {
    private String bank_name;
    private String  bank_card_no;
    private String username;
    private String id_card_no;
    private String mobile;
    private String sms_code;

    /**
     * The builder's build() calls this constructor, so its parameter order must match the field
     * declaration order.
     */
    AddBankCardBO(String bank_name,String bank_card_no,String username,String id_card_no,String mobile,String sms_code){
        this.bank_name=bank_name;
        this.bank_card_no=bank_card_no;
        this.username=username;
        this.id_card_no=id_card_no;
        this.mobile=mobile;
        this.sms_code=sms_code;
    }
}
