/*
 * Holds a page of wallet entries, each with a type label, a creation time and an amount.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class MyWalletDetailDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String transaction_type_text;
        private String create_time;
        /**
         * An int, unlike the string amounts in the order DTOs. It reads 0 when absent.
         */
        private int amount;

        public String getTransaction_type_text() {
            return transaction_type_text;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getAmount() {
            return amount;
        }
    }
}
