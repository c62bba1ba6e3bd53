/*
 * Carries the values for a comment request: event id, comment id, content, reply type, reply id
 * and page index, all as strings. The nested builder collects them through chained calls in any
 * order. Its build() passes all six to the package-private constructor in a fixed order. The
 * object exposes only getters, so its values stay as built, and any value that was never set is
 * null.
 */
package com.cloud.partner.campus.bo;

public class DynamicCommentBO {
    private String event_id;
    private String comment_id;
    private String content;
    private String reply_type;
    private String reply_id;
    /**
     * Kept as a string with no parsing or range check, so whatever text the caller passes is what
     * getPage_index returns.
     */
    private String page_index;

    /**
     * Six String parameters in a fixed order; build() must match it, because a swapped pair such
     * as comment_id and reply_id would still compile.
     */
    DynamicCommentBO(String event_id,
                     String comment_id,
                     String content,
                     String reply_type,
                     String reply_id,
                     String page_index) {
        this.event_id = event_id;
        this.comment_id = comment_id;
        this.content = content;
        this.reply_type = reply_type;
        this.reply_id = reply_id;
        this.page_index = page_index;
    }

    public static DynamicCommentBOBuilder builder() {
        return new DynamicCommentBOBuilder();
    }

    public String getEvent_id() {
        return this.event_id;
    }

    public String getComment_id() {
        return this.comment_id;
    }

    public String getContent() {
        return this.content;
    }

    public String getReply_type() {
        return this.reply_type;
    }

    public String getReply_id() {
        return this.reply_id;
    }

    public String getPage_index() {
        return this.page_index;
    }

    /**
     * Holds pending values until build(); every setter returns this builder, so the calls chain,
     * and the builder can be reused for further builds.
     */
    public static class DynamicCommentBOBuilder {
        private String event_id;
        private String comment_id;
        private String content;
        private String reply_type;
        private String reply_id;
        private String page_index;

        DynamicCommentBOBuilder() {
        }

        /**
         * Returns a new object on every call, copying the builder's current string references in
         * constructor order.
         */
        public DynamicCommentBO build() {
            return new DynamicCommentBO(this.event_id, this.comment_id, this.content, this.reply_type, this.reply_id, this.page_index);
        }

        public DynamicCommentBO.DynamicCommentBOBuilder comment_id(String comment_id) {
            this.comment_id = comment_id;
            return this;
        }

        public DynamicCommentBO.DynamicCommentBOBuilder content(String content) {
            this.content = content;
            return this;
        }

        public DynamicCommentBO.DynamicCommentBOBuilder event_id(String event_id) {
            this.event_id = event_id;
            return this;
        }

        public DynamicCommentBO.DynamicCommentBOBuilder page_index(String page_index) {
            this.page_index = page_index;
            return this;
        }

        public DynamicCommentBO.DynamicCommentBOBuilder reply_id(String reply_id) {
            this.reply_id = reply_id;
            return this;
        }

        public DynamicCommentBO.DynamicCommentBOBuilder reply_type(String reply_type) {
            this.reply_type = reply_type;
            return this;
        }

        /**
         * Prints the pending values in constructor order, with unset ones shown as "null".
         */
        public String toString() {
            return "DynamicCommentBO.DynamicCommentBOBuilder(event_id=" + this.event_id + ", comment_id=" + this.comment_id + ", content=" + this.content + ", reply_type=" + this.reply_type + ", reply_id=" + this.reply_id + ", page_index=" + this.page_index + ")";
        }
    }
}
