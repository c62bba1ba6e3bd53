/*
 * Holds 24 values for a post or feed query: mostly strings, two string lists for images and
 * videos, and one Android Bitmap. An instance is created through the nested builder. After that,
 * each field can be read with a getter or replaced with a setter. The lists and the Bitmap are
 * stored by reference, in the builder, the constructor and the setters alike. So the object shares
 * them with whoever passed them in, and later changes to those lists show through getImg and
 * getVideo.
 */
package com.cloud.partner.campus.bo;

import android.graphics.Bitmap;

import java.util.List;

public class DynamicBO {
    private String topic_id;//话题ID
    private String content;
    private String is_top;
    private String activity_id;
    private String media_type;
    /**
     * Holds the list passed in, not a copy; it is null when neither the builder nor setImg
     * supplied one.
     */
    private List<String> img;
    private List<String> video;
    private String activity_type;
    private String is_admin;
    private String type;
    private String sort_type;
    private String is_report;
    private String school_id;
    private String is_self;
    /**
     * lng and lat are kept as text. A value such as "120.15" is stored unparsed, and no range
     * check is done here.
     */
    private String lng;
    private String lat;
    private String address;
    private String school_currency;
    /**
     * page_index and page_size are strings stored without validation, so values like "0" or "-1"
     * pass through unchanged.
     */
    private String page_index;
    private String page_size;
    private String first_img;
    /**
     * Holds the exact Bitmap instance that was given, so getBitmap returns that same object.
     * Replacing it through setBitmap only swaps the reference.
     */
    private Bitmap bitmap;
    private String user_id;
    private String customer_id;

    /**
     * Takes 24 positional parameters, 21 of them Strings. build() must pass them in exactly this
     * order; a swapped pair of strings would compile and silently misassign fields.
     */
    DynamicBO(String topic_id,
              String content,
              String is_top,
              String activity_id,
              String media_type,
              List<String> img,
              List<String> video,
              String activity_type,
              String is_admin,
              String type,
              String sort_type,
              String is_report,
              String school_id,
              String is_self,
              String lng,
              String lat,
              String address,
              String school_currency,
              String page_index,
              String page_size,
              String first_img,
              Bitmap bitmap,
              String user_id,
              String customer_id) {
        this.topic_id = topic_id;
        this.content = content;
        this.is_top = is_top;
        this.activity_id = activity_id;
        this.media_type = media_type;
        this.img = img;
        this.video = video;
        this.activity_type = activity_type;
        this.is_admin = is_admin;
        this.type = type;
        this.sort_type = sort_type;
        this.is_report = is_report;
        this.school_id = school_id;
        this.is_self = is_self;
        this.lng = lng;
        this.lat = lat;
        this.address = address;
        this.school_currency = school_currency;
        this.page_index = page_index;
        this.page_size = page_size;
        this.first_img = first_img;
        this.bitmap = bitmap;
        this.user_id = user_id;
        this.customer_id = customer_id;
    }

    public static DynamicBOBuilder builder() {
        return new DynamicBOBuilder();
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setFirst_img(String first_img) {
        this.first_img = first_img;
    }

    /**
     * Stores the given list itself, so a caller that keeps the list and changes it alters this
     * object. Passing null clears the images.
     */
    public void setImg(List<String> img) {
        this.img = img;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public void setIs_report(String is_report) {
        this.is_report = is_report;
    }

    public void setIs_self(String is_self) {
        this.is_self = is_self;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public void setPage_index(String page_index) {
        this.page_index = page_index;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public void setSchool_currency(String school_currency) {
        this.school_currency = school_currency;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Same rules as setImg: the given list is stored by reference, and null clears it.
     */
    public void setVideo(List<String> video) {
        this.video = video;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getContent() {
        return content;
    }

    public String getIs_top() {
        return is_top;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getMedia_type() {
        return media_type;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object's
     * images.
     */
    public List<String> getImg() {
        return img;
    }

    public List<String> getVideo() {
        return video;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public String getType() {
        return type;
    }

    public String getSort_type() {
        return sort_type;
    }

    public String getIs_report() {
        return is_report;
    }

    public String getSchool_id() {
        return school_id;
    }

    public String getIs_self() {
        return is_self;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getAddress() {
        return address;
    }

    public String getSchool_currency() {
        return school_currency;
    }

    public String getPage_index() {
        return page_index;
    }

    public String getPage_size() {
        return page_size;
    }

    public String getFirst_img() {
        return first_img;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    /**
     * Mirrors the outer class's 24 fields as pending values. Each setter returns this builder for
     * chaining, and unset values are null when build() runs.
     */
    public static class DynamicBOBuilder {
        private String topic_id;
        private String content;
        private String is_top;
        private String activity_id;
        private String media_type;
        private List<String> img;
        private List<String> video;
        private String activity_type;
        private String is_admin;
        private String type;
        private String sort_type;
        private String is_report;
        private String school_id;
        private String is_self;
        private String lng;
        private String lat;
        private String address;
        private String school_currency;
        private String page_index;
        private String page_size;
        private String first_img;
        private Bitmap bitmap;
        private String user_id;
        private String customer_id;

        DynamicBOBuilder() {
        }

        public DynamicBO.DynamicBOBuilder activity_id(String activity_id) {
            this.activity_id = activity_id;
            return this;
        }

        public DynamicBO.DynamicBOBuilder activity_type(String activity_type) {
            this.activity_type = activity_type;
            return this;
        }

        public DynamicBO.DynamicBOBuilder address(String address) {
            this.address = address;
            return this;
        }

        public DynamicBO.DynamicBOBuilder bitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /**
         * Passes the pending values in the constructor's positional order. A new field has to be
         * added to the builder field list, a builder setter, the constructor and this call. The
         * lists and the Bitmap are passed by reference, so two objects built from one builder
         * share them.
         */
        public DynamicBO build() {
            return new DynamicBO(this.topic_id, this.content, this.is_top, this.activity_id, this.media_type, this.img, this.video, this.activity_type, this.is_admin, this.type, this.sort_type, this.is_report, this.school_id, this.is_self, this.lng, this.lat, this.address, this.school_currency, this.page_index, this.page_size, this.first_img, this.bitmap, this.user_id, this.customer_id);
        }

        public DynamicBO.DynamicBOBuilder content(String content) {
            this.content = content;
            return this;
        }

        public DynamicBO.DynamicBOBuilder customer_id(String customer_id) {
            this.customer_id = customer_id;
            return this;
        }

        public DynamicBO.DynamicBOBuilder first_img(String first_img) {
            this.first_img = first_img;
            return this;
        }

        public DynamicBO.DynamicBOBuilder img(List<String> img) {
            this.img = img;
            return this;
        }

        public DynamicBO.DynamicBOBuilder is_admin(String is_admin) {
            this.is_admin = is_admin;
            return this;
        }

        public DynamicBO.DynamicBOBuilder is_report(String is_report) {
            this.is_report = is_report;
            return this;
        }

        public DynamicBO.DynamicBOBuilder is_self(String is_self) {
            this.is_self = is_self;
            return this;
        }

        public DynamicBO.DynamicBOBuilder is_top(String is_top) {
            this.is_top = is_top;
            return this;
        }

        public DynamicBO.DynamicBOBuilder lat(String lat) {
            this.lat = lat;
            return this;
        }

        public DynamicBO.DynamicBOBuilder lng(String lng) {
            this.lng = lng;
            return this;
        }

        public DynamicBO.DynamicBOBuilder media_type(String media_type) {
            this.media_type = media_type;
            return this;
        }

        public DynamicBO.DynamicBOBuilder page_index(String page_index) {
            this.page_index = page_index;
            return this;
        }

        public DynamicBO.DynamicBOBuilder page_size(String page_size) {
            this.page_size = page_size;
            return this;
        }

        public DynamicBO.DynamicBOBuilder school_currency(String school_currency) {
            this.school_currency = school_currency;
            return this;
        }

        public DynamicBO.DynamicBOBuilder school_id(String school_id) {
            this.school_id = school_id;
            return this;
        }

        public DynamicBO.DynamicBOBuilder sort_type(String sort_type) {
            this.sort_type = sort_type;
            return this;
        }

        public String toString() {
            // Concatenates every pending value. img and video print through List.toString, bitmap
            // prints through the Bitmap object's own toString, and nulls print as "null".
            return "DynamicBO.DynamicBOBuilder(topic_id=" + this.topic_id + ", content=" + this.content + ", is_top=" + this.is_top + ", activity_id=" + this.activity_id + ", media_type=" + this.media_type + ", img=" + this.img + ", video=" + this.video + ", activity_type=" + this.activity_type + ", is_admin=" + this.is_admin + ", type=" + this.type + ", sort_type=" + this.sort_type + ", is_report=" + this.is_report + ", school_id=" + this.school_id + ", is_self=" + this.is_self + ", lng=" + this.lng + ", lat=" + this.lat + ", address=" + this.address + ", school_currency=" + this.school_currency + ", page_index=" + this.page_index + ", page_size=" + this.page_size + ", first_img=" + this.first_img + ", bitmap=" + this.bitmap + ", user_id=" + this.user_id + ", customer_id=" + this.customer_id + ")";
        }

        public DynamicBO.DynamicBOBuilder topic_id(String topic_id) {
            this.topic_id = topic_id;
            return this;
        }

        public DynamicBO.DynamicBOBuilder type(String type) {
            this.type = type;
            return this;
        }

        public DynamicBO.DynamicBOBuilder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public DynamicBO.DynamicBOBuilder video(List<String> video) {
            this.video = video;
            return this;
        }
    }
}
