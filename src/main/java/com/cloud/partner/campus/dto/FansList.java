/*
 * A page of fans, each with id, avatar, username, follow time and follow state.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class FansList {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String customer_id;
        /**
         * is_follow is an int here, unlike the String in AttentionUserDTO and InternertHotDTO.
         */
        private int is_follow;
        private String customer_avatar;
        private String customer_username;
        private String follow_time;

        public String getCustomer_id() {
            return customer_id;
        }

        public int getIs_follow() {
            return is_follow;
        }

        /**
         * The setter lets a follow toggle update the row in place without a new response.
         */
        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getCustomer_avatar() {
            return customer_avatar;
        }

        public String getCustomer_username() {
            return customer_username;
        }

        public String getFollow_time() {
            return follow_time;
        }
    }
}
