/*
 * A page of followed users, each with a name, avatar, follow flag and room_owner_id.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class AttentionUserDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * is_follow is a String here, while FansList keeps it as an int.
         */
        private String is_follow;
        private String username;
        private String avatar;
        private String room_owner_id;

        public String getIs_follow() {
            return is_follow;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRoom_owner_id() {
            return room_owner_id;
        }
    }
}
