/*
 * Serializable read-only pair of bank name and card number, both strings with getters only.
 */
package com.cloud.partner.campus.dto;

import java.io.Serializable;

public class WithdrawalDTO implements Serializable {

    private String bank_name;
    private String bank_card_no;

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_card_no() {
        return bank_card_no;
    }
}
