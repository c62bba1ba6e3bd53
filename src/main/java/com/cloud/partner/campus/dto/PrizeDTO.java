/*
 * Holds a page of prizes, each with a gift name and a list of image strings.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class PrizeDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String gift_name;
        /**
         * Null when the payload has no images for that gift.
         */
        private List<String> gift_img;

        public String getGift_name() {
            return gift_name;
        }

        public List<String> getGift_img() {
            return gift_img;
        }
    }
}
