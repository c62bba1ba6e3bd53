/*
 * Holds one page of list results: paging counters on the outer object and a list of RowsBean
 * entries, each describing one posted item with order, location, image, cancellation, schedule,
 * participant and payment values stored as text. Each RowsBean can carry a nested User for the
 * customer, alongside separate customer_name and customer_avatar strings, and nothing here keeps
 * the two in step. Members are plain fields read and written through getters and setters, so the
 * class enforces no rules of its own; whatever fills it decides every value. RowsBean and its User
 * implement Serializable, while the outer page object does not.
 */
package com.cloud.partner.campus.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Outer page object; it does not implement Serializable, so passing a whole page through Java
 * serialization fails with NotSerializableException, while single RowsBean entries can be
 * serialized.
 */
public class FoundDTO {

    /**
     * The page index is kept as a String while the other paging counters are int, so comparing it
     * with them needs Integer.parseInt, which throws NumberFormatException on null, empty or
     * non-numeric text.
     */
    private String page_index;
    /**
     * The int counters default to 0 when never set, so a page whose counts were absent reads as
     * empty: total_count 0 and total_pages 0, with rows still null.
     */
    private int page_count;
    private int total_count;
    private int total_pages;
    /**
     * rows stays null until setRows is called; the getter hands back the same list reference that
     * was set, so changes made through it show up in this page.
     */
    private List<RowsBean> rows;

    public String getPage_index() {
        return page_index;
    }

    public void setPage_index(String page_index) {
        this.page_index = page_index;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }



    /**
     * One entry per listed item. Serializing an instance works only if every field's runtime value
     * is serializable too: the Strings are, customer is a User that implements Serializable, and
     * img must hold a serializable List implementation at runtime.
     */
    public static class RowsBean implements Serializable {
        private String uuid;
        private String school_id;
        private String order_no;
        private String job_id;
        private String activity_id;
        private String category_id;
        private String label_id;
        private String title;//标题
        private String detail;
        private String desc;
        /**
         * order_status and order_status_text are set independently, and the same holds for status
         * with status_text and member_status with member_status_text; nothing here derives the
         * text from the code, so changing one leaves the other as it was.
         */
        private String order_status;
        private String customer_id;
        /**
         * amount, pay_amount and amount_text are all text; arithmetic needs parsing, for example
         * new BigDecimal(amount), which throws NumberFormatException on empty or non-numeric text
         * and NullPointerException on null.
         */
        private String amount;
        private String province_code;
        private String city_code;
        private String area_code;
        private String address;
        /**
         * lat and lng are text too; Double.parseDouble("") throws NumberFormatException and
         * Double.parseDouble(null) throws NullPointerException, so check both before turning them
         * into coordinates.
         */
        private String lat;
        private String lng;
        /**
         * The list is stored by reference and is null when never set, while an empty list means
         * zero images; callers have to handle both cases.
         */
        private List<String> img;//图片列表
        private String cancel_type;
        private String cancel_reason;
        private String create_time;
        private String update_time;
        private String order_status_text;
        private String format_create_time;
        private String status;
        private String status_text;
        /**
         * These two strings sit apart from the nested customer object; either may be filled
         * without the other, so a reader cannot assume they match customer.getUsername() or
         * customer.getAvatar().
         */
        private String customer_name;
        private String customer_avatar;
        /**
         * is_hot, is_new and is_real are Strings, not booleans, so they must be compared as text
         * and a null value is possible.
         */
        private String is_hot;
        private String is_new;
        /**
         * date_start, date_end and deadline_date are plain text; nothing here parses, validates or
         * orders them.
         */
        private String date_start;
        private String date_end;
        private String deadline_date;
        /**
         * min_person, max_person and member_count are text with no range check here, so nothing
         * guarantees member_count lies between the other two.
         */
        private String min_person;
        private String max_person;
        private String member_count;
        private String week;
        private String format_time;
        private String amount_text;
        private String is_real;
        private String member_status;//用户报名状态
        private String member_status_text;//用户报名状态文本
        /**
         * Paired with pay_amount, but nothing here ties the two; a caller reading need_pay should
         * still check pay_amount for null or empty text before using it.
         */
        private String need_pay;//用户是否需要支付
        private String pay_amount;//需要调起支付的金额

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setJob_id(String job_id) {
            this.job_id = job_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public void setLabel_id(String label_id) {
            this.label_id = label_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setProvince_code(String province_code) {
            this.province_code = province_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        public void setCancel_type(String cancel_type) {
            this.cancel_type = cancel_type;
        }

        public void setCancel_reason(String cancel_reason) {
            this.cancel_reason = cancel_reason;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setOrder_status_text(String order_status_text) {
            this.order_status_text = order_status_text;
        }

        public void setFormat_create_time(String format_create_time) {
            this.format_create_time = format_create_time;
        }

        /**
         * Writes the customer field that is declared further down; field position within a Java
         * class has no effect on this code.
         */
        public void setCustomer(User customer) {
            this.customer = customer;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public void setCustomer_avatar(String customer_avatar) {
            this.customer_avatar = customer_avatar;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        public void setDate_start(String date_start) {
            this.date_start = date_start;
        }

        public void setDate_end(String date_end) {
            this.date_end = date_end;
        }

        public void setDeadline_date(String deadline_date) {
            this.deadline_date = deadline_date;
        }

        public void setMin_person(String min_person) {
            this.min_person = min_person;
        }

        public void setMax_person(String max_person) {
            this.max_person = max_person;
        }

        public void setMember_count(String member_count) {
            this.member_count = member_count;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public void setFormat_time(String format_time) {
            this.format_time = format_time;
        }

        public void setAmount_text(String amount_text) {
            this.amount_text = amount_text;
        }

        public void setIs_real(String is_real) {
            this.is_real = is_real;
        }

        public void setMember_status(String member_status) {
            this.member_status = member_status;
        }

        public void setMember_status_text(String member_status_text) {
            this.member_status_text = member_status_text;
        }

        public void setNeed_pay(String need_pay) {
            this.need_pay = need_pay;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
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

        public String getJob_id() {
            return job_id;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getLabel_id() {
            return label_id;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public String getDesc() {
            return desc;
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

        public User getCustomer() {
            return customer;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        /**
         * The nested customer is null until setCustomer is called, so callers of getCustomer must
         * check for null before reading its fields.
         */
        private User customer;

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_avatar() {
            return customer_avatar;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public String getIs_new() {
            return is_new;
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

        public String getIs_real() {
            return is_real;
        }

        public String getMember_status() {
            return member_status;
        }

        public String getMember_status_text() {
            return member_status_text;
        }

        public String getNeed_pay() {
            return need_pay;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        /**
         * Customer details nested in a row. It implements Serializable so that a RowsBean holding
         * one can itself be serialized; it is a different type from FoundInfoDTO.RowsBean.User
         * despite the same simple name.
         */
        public static class User implements Serializable {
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
