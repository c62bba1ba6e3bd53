package com.cloud.partner.campus.dto;

import java.util.List;

/**
 * Gift totals: a total_gift_amount string plus one row per gift with its id, count, image, name,
 * amount and uuid.
 */
public class GitListDTO {
    /**
     * The total is a String, so it must be parsed before it can be compared with row amounts.
     */
    private String total_gift_amount;
    private List<RowsBean> rows;

    public String getTotal_gift_amount() {
        return total_gift_amount;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * Each row holds both gift_id and its own uuid.
         */
        private String gift_id;
        private String quantity_total;
        private String img;
        private String name;
        private String gift_amount;
        private String uuid;

        public String getGift_id() {
            return gift_id;
        }

        public String getQuantity_total() {
            return quantity_total;
        }

        /**
         * quantity_total is the only settable field, so a row's count can change in place.
         */
        public void setQuantity_total(String quantity_total) {
            this.quantity_total = quantity_total;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getGift_amount() {
            return gift_amount;
        }

        public String getUuid() {
            return uuid;
        }
    }
}
