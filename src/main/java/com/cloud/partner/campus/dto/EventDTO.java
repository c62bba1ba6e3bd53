/*
 * A page of feed rows in which one RowsBean type carries fields for several kinds of entry: post
 * text with images or video, an attached activity in activity_detail, and room fields such as
 * owner, start_time and chat_id. RowsBean is Serializable and can be put into a Bundle.
 * Serializing it also needs activity_detail's type to be serializable.
 */
package com.cloud.partner.campus.dto;

import java.io.Serializable;
import java.util.List;

public class EventDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean implements Serializable {
        private List<String> img;
        private String content;
        private String format_time;
        /**
         * Typed as the nested DetailBean, which takes all its fields from FoundDTO.RowsBean.
         */
        private DetailBean activity_detail;
        /**
         * activity_type and media_type are bare ints; no meaning for their values appears in this
         * class.
         */
        private int activity_type;
        /**
         * img and video are both lists, so one row can hold several of each.
         */
        private List<String> video;
        private String user_id;
        /**
         * A row carries three avatar fields: customer_avatar, avatar and owner_avatar, each with
         * its own getter.
         */
        private String customer_avatar;
        private int is_follow;
        private String username;
        private String uuid;
        private int media_type;
        /**
         * is_collect and collect_count both have setters, letting the collect state and count be
         * changed in place on the row.
         */
        private int is_collect;
        private int collect_count;
        /**
         * comment_count is a String while collect_count is an int.
         */
        private String comment_count;
        private String avatar;
        private String create_time;
        private String topic_name;
        private String owner_avatar;
        private String owner_username;
        private String name;
        /**
         * current_people is text, not a number.
         */
        private String current_people;
        private String status_text;
        private String type;
        private String customer_id;
        private String start_time;
        private String chat_id;

        public List<String> getImg() {
            return img;
        }

        public String getContent() {
            return content;
        }

        public String getFormat_time() {
            return format_time;
        }

        public DetailBean getActivity_detail() {
            return activity_detail;
        }

        public int getActivity_type() {
            return activity_type;
        }

        public List<String> getVideo() {
            return video;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getCustomer_avatar() {
            return customer_avatar;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public String getUsername() {
            return username;
        }

        public String getUuid() {
            return uuid;
        }

        /**
         * uuid is settable as well, so the row's id can be replaced after parsing.
         */
        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getMedia_type() {
            return media_type;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public int getCollect_count() {
            return collect_count;
        }

        public void setCollect_count(int collect_count) {
            this.collect_count = collect_count;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public String getOwner_avatar() {
            return owner_avatar;
        }

        public String getOwner_username() {
            return owner_username;
        }

        public String getName() {
            return name;
        }

        public String getCurrent_people() {
            return current_people;
        }

        public String getStatus_text() {
            return status_text;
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

        public String getChat_id() {
            return chat_id;
        }

        /**
         * 动态关联的求助/兼职/活动，字段与 FoundDTO.RowsBean 相同
         */
        public static class DetailBean extends FoundDTO.RowsBean {
        }
    }
}
