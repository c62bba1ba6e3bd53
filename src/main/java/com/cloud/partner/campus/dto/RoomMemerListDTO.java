/*
 * Holds a page of member rows with ids, username, avatar, sex and follow, say and forbid flags.
 * MessageFragment hands these rows to ChatUserHelper.init so that conversation rows get names and
 * icons.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class RoomMemerListDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String customer_id;
        /**
         * Kept separate from customer_id and uuid. Each id is read through its own getter.
         */
        private String hx_username;
        private String avatar;
        /**
         * is_say, is_forbid and sex are int codes that default to 0 when unset.
         */
        private int is_say;
        private int is_forbid;
        private int sex;
        private String username;
        /**
         * A String here, although UserInfoDTO stores is_follow as an int.
         */
        private String is_follow;
        private String uuid;

        public String getCustomer_id() {
            return customer_id;
        }

        public String getHx_username() {
            return hx_username;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIs_say() {
            return is_say;
        }

        /**
         * is_say and is_follow are the only mutable fields. They let a loaded list reflect a
         * change without reloading.
         */
        public void setIs_say(int is_say) {
            this.is_say = is_say;
        }

        public int getIs_forbid() {
            return is_forbid;
        }

        public int getSex() {
            return sex;
        }

        public String getUsername() {
            return username;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public String getUuid() {
            return uuid;
        }
    }
}
