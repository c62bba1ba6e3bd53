/*
 * Holds a page of praise events. Each row has an int type, content, the sender's id, name and
 * avatar, the event id and image, and both a raw time and a formatted time.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class PraiseDOT {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * An int code that reads 0 when unset. The rest of the row is strings.
         */
        private int type;
        private String content;
        private String from_user_avatar;
        private String from_user_name;
        private String format_time;
        /**
         * A single String, unlike the List<String> image fields in the other DTOs, so only one
         * image value comes per row.
         */
        private String events_img;
        private String from_user_id;
        /**
         * create_time and format_time are separate strings. Pick one per use, because they are
         * never derived from each other here.
         */
        private String create_time;
        private String event_id;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getFrom_user_avatar() {
            return from_user_avatar;
        }

        public String getFrom_user_name() {
            return from_user_name;
        }

        public String getFormat_time() {
            return format_time;
        }

        public String getEvents_img() {
            return events_img;
        }

        public String getFrom_user_id() {
            return from_user_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getEvent_id() {
            return event_id;
        }
    }
}
