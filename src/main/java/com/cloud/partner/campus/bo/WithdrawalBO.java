/*
 * Carries a withdrawal request with an amount, bank card, SMS code and mobile number, all strings
 * set once through the builder with no checks here.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

/**
 * 提现BO
 */
public class WithdrawalBO {
    private String draw_amount;  // 提现金额
    private String bank_card_id; // 银行卡号
    private String sms_code; // 短信验证码
    private String mobile; // 手机号

    @Builder
    WithdrawalBO(String draw_amount, String bank_card_id, String sms_code, String mobile) {
        this.draw_amount = draw_amount;
        this.bank_card_id = bank_card_id;
        this.sms_code = sms_code;
        this.mobile = mobile;
    }

}
