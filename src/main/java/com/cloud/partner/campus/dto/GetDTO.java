package com.cloud.partner.campus.dto;

import java.io.Serializable;
import java.util.List;

/**
 * A page of rows, each with a user's avatar and name, a create time, status, amount,
 * join_customer_id and uuid, plus a settable select flag.
 */
public class GetDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean implements Serializable {
        private String avatar;
        private String username;
        private String create_time;
        /**
         * select is the only boolean and has a setter, so a list can mark rows on the objects
         * themselves.
         */
        private boolean select;
        private String status_text;
        /**
         * status and status_text are both Strings, held side by side.
         */
        private String status;
        /**
         * amount is text, so it must be parsed before any sum.
         */
        private String amount;
        private String join_customer_id;
        private String uuid;

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getCreate_time() {
            return create_time;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getStatus() {
            return status;
        }

        public String getAmount() {
            return amount;
        }

        public String getJoin_customer_id() {
            return join_customer_id;
        }

        public String getUuid() {
            return uuid;
        }
    }
}
