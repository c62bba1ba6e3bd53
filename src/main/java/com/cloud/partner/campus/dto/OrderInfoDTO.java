/*
 * Holds an order's detail: its status codes, amounts, address, times, customer, the confirmed
 * receiver and the list of receivers. The class and its nested bean are Serializable. The fields
 * are read-only and are filled by reflection.
 */
package com.cloud.partner.campus.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情（/v1/help/view）。order_status 为 int，与 FoundInfoDTO 的 String 不同，故不继承 FoundInfoDTO
 */
public class OrderInfoDTO implements Serializable {
    /**
     * The satisfaction fields and order_status are ints that default to 0. The status text and
     * finish_status are strings, so null there means unset.
     */
    private int satisfaction_status;
    private int satisfaction;
    private String appraise;
    private List<String> appraise_img;
    private String order_no;
    private int order_status;
    private String is_real;
    /**
     * amount is kept as a String, while update_amount is an int. Convert one of them before doing
     * arithmetic with both.
     */
    private String amount;
    private String uuid;
    private String order_status_text;
    /**
     * Reuses the user type nested in FoundDTO. Java serialization writes this field too, so that
     * type must also be Serializable, or NotSerializableException is thrown.
     */
    private FoundDTO.RowsBean.User customer;
    private String title;
    private int update_amount;
    private String detail;
    private String format_create_time;
    private String address;
    private String create_time;
    private String finish_status;
    /**
     * Has its own Serializable bean, so serializing the order also writes the receiver's uuid,
     * avatar, username and talent text.
     */
    private ConfirmReceiverDetailBean confirm_receiver_detail;
    /**
     * Reuses FoundInfoDTO's row type. Every element is serialized along with the order, so that
     * row class must also be Serializable.
     */
    private List<FoundInfoDTO.RowsBean> receive;
    /**
     * Exists both at the top level and inside ConfirmReceiverDetailBean, and the two can hold
     * different values.
     */
    private String talent_detail;

    public int getSatisfaction_status() {
        return satisfaction_status;
    }

    public int getSatisfaction() {
        return satisfaction;
    }

    public String getAppraise() {
        return appraise;
    }

    public List<String> getAppraise_img() {
        return appraise_img;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getIs_real() {
        return is_real;
    }

    public String getAmount() {
        return amount;
    }

    public String getUuid() {
        return uuid;
    }

    public String getOrder_status_text() {
        return order_status_text;
    }

    public FoundDTO.RowsBean.User getCustomer() {
        return customer;
    }

    public String getTitle() {
        return title;
    }

    public int getUpdate_amount() {
        return update_amount;
    }

    public String getDetail() {
        return detail;
    }

    public String getFormat_create_time() {
        return format_create_time;
    }

    public String getAddress() {
        return address;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFinish_status() {
        return finish_status;
    }

    public ConfirmReceiverDetailBean getConfirm_receiver_detail() {
        return confirm_receiver_detail;
    }

    public List<FoundInfoDTO.RowsBean> getReceive() {
        return receive;
    }

    public String getTalent_detail() {
        return talent_detail;
    }

    public static class ConfirmReceiverDetailBean implements Serializable {
        private String uuid;
        private String avatar;
        private String username;
        private String talent_detail;

        public String getUuid() {
            return uuid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getTalent_detail() {
            return talent_detail;
        }
    }
}
