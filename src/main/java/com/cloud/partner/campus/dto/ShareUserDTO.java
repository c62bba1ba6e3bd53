/*
 * Holds a total count and a page of shared users. Each user has an avatar, a name and consumption,
 * popularity and like totals.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class ShareUserDTO {
    /**
     * An int total that is separate from rows, so it can exceed the size of the page held in rows.
     */
    private int total_count;
    private List<RowsBean> rows;

    public int getTotal_count() {
        return total_count;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String avatar;
        private String username;
        /**
         * The three totals are strings and read null when absent.
         */
        private String consume_total;
        private String popularity_total;
        private String like_total;

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getConsume_total() {
            return consume_total;
        }

        public String getPopularity_total() {
            return popularity_total;
        }

        public String getLike_total() {
            return like_total;
        }
    }
}
