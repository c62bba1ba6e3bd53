/*
 * Holds one bank name string returned by a lookup.
 */
package com.cloud.partner.campus.dto;

public class QueryBankNameDTO {
    private String bank_name;

    public String getBank_name() {
        return bank_name;
    }
}
