/*
 * Holds one page of rows, each describing a room: its owner, its start time, its chat id and how
 * many people are in it. Every field is read-only except the current head count.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class KtvRoomListDTO {
    /**
     * Null when the payload has no rows, so check it before iterating.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String uuid;
        private String name;
        /**
         * Kept as an int, so it reads 0 when unset. Most other fields are strings that read null
         * when unset.
         */
        private int current_people;
        private String owner_avatar;
        private String type;
        private String customer_id;
        private String start_time;
        private String owner_username;
        /**
         * A String here, while UserInfoDTO keeps its is_follow as an int. Compare each value by
         * its own type.
         */
        private String is_follow;
        private String chat_id;

        public String getUuid() {
            return uuid;
        }

        public String getName() {
            return name;
        }

        public int getCurrent_people() {
            return current_people;
        }

        /**
         * The only setter in the file. It lets a row's count change in place, for example after a
         * join, without a fresh list.
         */
        public void setCurrent_people(int current_people) {
            this.current_people = current_people;
        }

        public String getOwner_avatar() {
            return owner_avatar;
        }

        public String getType() {
            return type;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getOwner_username() {
            return owner_username;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public String getChat_id() {
            return chat_id;
        }
    }
}
