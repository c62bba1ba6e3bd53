/*
 * A page of comments, each holding its own list of replies. Both levels share content,
 * format_time, like_count, is_collect and uuid, but a comment names its author with customer_
 * fields and a reply with from_ fields. A reply also carries comment_id and customer_id.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class DynamicCommentDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String customer_avatar;
        private String customer_name;
        private String content;
        private String format_time;
        /**
         * like_count is a String while is_collect is an int, so the count must be parsed before
         * any arithmetic.
         */
        private String like_count;
        private int is_collect;
        private String uuid;
        /**
         * Replies nest only one level: ReplyBean has no reply list of its own.
         */
        private List<ReplyBean> reply_list;

        public String getCustomer_avatar() {
            return customer_avatar;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getContent() {
            return content;
        }

        public String getFormat_time() {
            return format_time;
        }

        public String getLike_count() {
            return like_count;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public String getUuid() {
            return uuid;
        }

        public List<ReplyBean> getReply_list() {
            return reply_list;
        }

        public static class ReplyBean {
            /**
             * Replies name their author through from_ fields, not customer_ fields as comments do.
             */
            private String from_avatar;
            private String from_username;
            private String content;
            private String format_time;
            private String like_count;
            private int is_collect;
            private String uuid;
            /**
             * comment_id and uuid are separate ids on each reply.
             */
            private String comment_id;
            private String customer_id;

            public String getFrom_avatar() {
                return from_avatar;
            }

            public String getFrom_username() {
                return from_username;
            }

            public String getContent() {
                return content;
            }

            public String getFormat_time() {
                return format_time;
            }

            public String getLike_count() {
                return like_count;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public String getUuid() {
                return uuid;
            }

            public String getComment_id() {
                return comment_id;
            }

            public String getCustomer_id() {
                return customer_id;
            }
        }
    }
}
