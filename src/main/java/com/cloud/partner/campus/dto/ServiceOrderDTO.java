/*
 * Holds a page of service orders with customer details, amounts, address, times, status and title.
 * Only the status code and the status text can be changed after loading.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class ServiceOrderDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String customer_id;
        /**
         * An int code, unlike the finish_status and is_real strings in the same row.
         */
        private int order_status;
        private String avatar;
        private String username;
        private String amount;
        /**
         * A String here, while OrderInfoDTO keeps update_amount as an int. The two types cannot be
         * assigned across without converting.
         */
        private String update_amount;
        private String address;
        private String create_time;
        /**
         * create_time and format_create_time are separate strings, and neither is computed from
         * the other here.
         */
        private String format_create_time;
        private String detail;
        private String order_status_text;
        private String title;
        private String order_no;
        private String finish_status;
        private String uuid;
        private String is_real;

        public String getCustomer_id() {
            return customer_id;
        }

        public int getOrder_status() {
            return order_status;
        }

        /**
         * Change this together with setOrder_status_text. Setting only one leaves the code and the
         * text of the row out of step.
         */
        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getAmount() {
            return amount;
        }

        public String getUpdate_amount() {
            return update_amount;
        }

        public String getAddress() {
            return address;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFormat_create_time() {
            return format_create_time;
        }

        public String getDetail() {
            return detail;
        }

        public String getOrder_status_text() {
            return order_status_text;
        }

        /**
         * The text setter is the pair of setOrder_status. The row stores both and keeps no link
         * between them.
         */
        public void setOrder_status_text(String order_status_text) {
            this.order_status_text = order_status_text;
        }

        public String getTitle() {
            return title;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getFinish_status() {
            return finish_status;
        }

        public String getUuid() {
            return uuid;
        }

        public String getIs_real() {
            return is_real;
        }
    }
}
