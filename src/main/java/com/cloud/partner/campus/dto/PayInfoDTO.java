/*
 * Holds a list of payment entries and a payment text. Each entry carries only an amount string.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class PayInfoDTO {
    /**
     * Null when the payload omits it. An empty list means it was sent with no entries.
     */
    private List<PaymentInfoBean> payment_info;
    private String payment_text;

    public List<PaymentInfoBean> getPayment_info() {
        return payment_info;
    }

    public String getPayment_text() {
        return payment_text;
    }

    public static class PaymentInfoBean {
        private String amount;

        public String getAmount() {
            return amount;
        }
    }
}
