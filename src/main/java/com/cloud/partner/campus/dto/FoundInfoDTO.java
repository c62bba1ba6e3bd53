/*
 * Holds the detail of one posted item: order, location, image, cancellation, schedule and amount
 * values as text, plus category_name, label_name, media_type, is_enter, a nested customer and a
 * receive list of records. Members are plain fields read and written through getters and setters,
 * with no checks or derived values. The nested RowsBean and User here are their own types,
 * unrelated to the like-named classes in FoundDTO. Of the three classes only RowsBean implements
 * Serializable.
 */
package com.cloud.partner.campus.dto;

import java.io.Serializable;
import java.util.List;

public class FoundInfoDTO {
    private String uuid;
    private String school_id;
    private String order_no;
    private String category_id;
    private String label_id;
    private String is_real;
    private String title;//标题
    private String detail;
    private String order_status;
    private String customer_id;
    /**
     * amount and amount_text are text; arithmetic needs parsing first, which throws
     * NumberFormatException on empty or non-numeric text and NullPointerException on null.
     */
    private String amount;
    private String province_code;
    private String city_code;
    private String area_code;
    private String address;
    private String lat;
    private String lng;
    /**
     * Stored by reference and null when never set, while an empty list means no images; callers
     * should handle both.
     */
    private List<String> img;//图片列表
    private String cancel_type;
    private String cancel_reason;
    private String create_time;
    private String update_time;
    private String order_status_text;
    private String format_create_time;
    /**
     * RowsBean.User here resolves to FoundInfoDTO.RowsBean.User, the nested class below, not to
     * FoundDTO.RowsBean.User; a customer taken from a list row has to be copied field by field to
     * be stored here.
     */
    private RowsBean.User customer;
    /**
     * is_enter is a String, so it must be compared as text and may be null.
     */
    private String is_enter;
    /**
     * receive is null until setReceive is called; each element is a FoundInfoDTO.RowsBean carrying
     * a receive_customer_id and status, a different type from FoundDTO.RowsBean.
     */
    private List<RowsBean> receive;
    private String desc;
    private String date_start;
    private String date_end;
    private String deadline_date;
    /**
     * category_name and label_name sit beside category_id and label_id, but nothing here keeps a
     * name in step with its id.
     */
    private String category_name;
    private String label_name;
    private String media_type;
    /**
     * min_person, max_person and member_count are text with no range check, so member_count is not
     * guaranteed to fall between the other two.
     */
    private String min_person;
    private String max_person;
    private String member_count;
    private String week;
    private String format_time;
    private String amount_text;


    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmount_text(String amount_text) {
        this.amount_text = amount_text;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public void setCancel_type(String cancel_type) {
        this.cancel_type = cancel_type;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCustomer(RowsBean.User customer) {
        this.customer = customer;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setDate_end(String date_end) {
        this.date_end = date_end;
    }

    public void setDate_start(String date_start) {
        this.date_start = date_start;
    }

    public void setDeadline_date(String deadline_date) {
        this.deadline_date = deadline_date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setFormat_create_time(String format_create_time) {
        this.format_create_time = format_create_time;
    }

    public void setFormat_time(String format_time) {
        this.format_time = format_time;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public void setIs_enter(String is_enter) {
        this.is_enter = is_enter;
    }

    public void setIs_real(String is_real) {
        this.is_real = is_real;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMax_person(String max_person) {
        this.max_person = max_person;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public void setMember_count(String member_count) {
        this.member_count = member_count;
    }

    public void setMin_person(String min_person) {
        this.min_person = min_person;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setOrder_status_text(String order_status_text) {
        this.order_status_text = order_status_text;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public void setReceive(List<RowsBean> receive) {
        this.receive = receive;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSchool_id() {
        return school_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getLabel_id() {
        return label_id;
    }

    public String getIs_real() {
        return is_real;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public List<String> getImg() {
        return img;
    }

    public String getCancel_type() {
        return cancel_type;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getOrder_status_text() {
        return order_status_text;
    }

    public String getFormat_create_time() {
        return format_create_time;
    }

    public RowsBean.User getCustomer() {
        return customer;
    }

    public String getIs_enter() {
        return is_enter;
    }

    public List<RowsBean> getReceive() {
        return receive;
    }

    public String getDesc() {
        return desc;
    }

    public String getDate_start() {
        return date_start;
    }

    public String getDate_end() {
        return date_end;
    }

    public String getDeadline_date() {
        return deadline_date;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getLabel_name() {
        return label_name;
    }

    public String getMedia_type() {
        return media_type;
    }

    public String getMin_person() {
        return min_person;
    }

    public String getMax_person() {
        return max_person;
    }

    public String getMember_count() {
        return member_count;
    }

    public String getWeek() {
        return week;
    }

    public String getFormat_time() {
        return format_time;
    }

    public String getAmount_text() {
        return amount_text;
    }

    /**
     * Record inside the receive list. It implements Serializable and holds only String fields, so
     * an instance serializes without depending on any other type.
     */
    public static class RowsBean implements Serializable {

        private String uuid;
        private String order_no;
        private String receive_customer_id;
        private String status;
        private String create_time;
        private String update_time;
        private String customer_name;
        private String customer_avatar;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCustomer_avatar(String customer_avatar) {
            this.customer_avatar = customer_avatar;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setReceive_customer_id(String receive_customer_id) {
            this.receive_customer_id = receive_customer_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getUuid() {
            return uuid;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getReceive_customer_id() {
            return receive_customer_id;
        }

        public String getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_avatar() {
            return customer_avatar;
        }

        /**
         * Type of the outer customer field. It does not implement Serializable; RowsBean here
         * holds no field of this type, so RowsBean serialization does not depend on it.
         */
        public static class User {
            private String uuid;
            private String username;
            private String mobile;
            private String avatar;
            private String sex;

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getUuid() {
                return uuid;
            }

            public String getUsername() {
                return username;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getSex() {
                return sex;
            }
        }
    }
}
