package com.cloud.partner.campus.dto;

import java.util.List;

/**
 * A page of ranked users, each with ids, a follow state, name, avatar and popularity and amount
 * totals.
 */
public class InternertHotDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * give_user_id and customer_id are separate ids on the same row.
         */
        private String give_user_id;
        private String customer_id;
        /**
         * is_follow is a String with a setter, unlike the int in FansList.
         */
        private String is_follow;
        private String username;
        private String avatar;
        /**
         * Both totals are Strings, so they must be parsed before any comparison or sum.
         */
        private String popularity_total;
        private String amount_total;
        private String uuid;

        public String getGive_user_id() {
            return give_user_id;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPopularity_total() {
            return popularity_total;
        }

        public String getAmount_total() {
            return amount_total;
        }

        public String getUuid() {
            return uuid;
        }
    }
}
