/*
 * Holds a page of talent listings, each with an address, an amount, a label, a detail, images, a
 * uuid and the owner's customer id. Only the row type is Serializable.
 */
package com.cloud.partner.campus.dto;

import java.io.Serializable;
import java.util.List;

public class TalentDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Serializable, so a single row can be put into an Intent. The outer TalentDTO is not
     * Serializable, so it cannot go the same way.
     */
    public static class RowsBean implements Serializable {
        private String address;
        private String amount;
        private String label_name;
        private String detail;
        /**
         * A list of strings, so serializing the row succeeds.
         */
        private List<String> img;
        private String uuid;
        private String customer_id;

        public String getAddress() {
            return address;
        }

        public String getAmount() {
            return amount;
        }

        public String getLabel_name() {
            return label_name;
        }

        public String getDetail() {
            return detail;
        }

        public List<String> getImg() {
            return img;
        }

        public String getUuid() {
            return uuid;
        }

        public String getCustomer_id() {
            return customer_id;
        }
    }
}
