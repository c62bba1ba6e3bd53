package com.cloud.partner.campus.dto;

import java.util.List;

/**
 * A page of gift records, each naming giver and receiver, the product, amount, time and gift type.
 */
public class GiftRecordListDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * Giver and receiver are plain Strings, not user objects.
         */
        private String give_user;
        private String receive_user;
        private String product_name;
        /**
         * Every field, amount and gift_type included, is a String, so any numbers must be parsed
         * first.
         */
        private String amount;
        private String give_time;
        private String gift_type;

        public String getGive_user() {
            return give_user;
        }

        public String getReceive_user() {
            return receive_user;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getAmount() {
            return amount;
        }

        public String getGive_time() {
            return give_time;
        }

        public String getGift_type() {
            return gift_type;
        }
    }
}
