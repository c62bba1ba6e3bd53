/*
 * A page of blind box records, each with a username, avatar, name and formatted time, all strings.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class BlindBoxRecordDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String username;
        private String name;
        /**
         * Already formatted time text, held as a String.
         */
        private String format_time;
        private String avatar;

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getFormat_time() {
            return format_time;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
