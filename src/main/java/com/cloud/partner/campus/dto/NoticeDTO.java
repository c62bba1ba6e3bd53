/*
 * Holds a page of notices, each with a name, a display time, a detail text, a uuid and a read
 * status. Only the read status can be changed after loading.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class NoticeDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String name;
        private String format_time;
        /**
         * Stored as an int code, so it reads 0 when the field is unset.
         */
        private int read_status;
        private String detail;
        private String uuid;

        public String getName() {
            return name;
        }

        public String getFormat_time() {
            return format_time;
        }

        public int getRead_status() {
            return read_status;
        }

        /**
         * The only setter. It lets the client mark a notice in an already loaded list without
         * fetching the list again.
         */
        public void setRead_status(int read_status) {
            this.read_status = read_status;
        }

        public String getDetail() {
            return detail;
        }

        public String getUuid() {
            return uuid;
        }
    }
}
