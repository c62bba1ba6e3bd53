package com.cloud.partner.campus.dto;

import java.util.List;

/**
 * One page of articles as rows; each row has a name, subtitle, images, uuid, a view count and two
 * create times.
 */
public class ArticleListDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String name;
        /**
         * Subtitle shown beside name; both are plain strings.
         */
        private String sub_title;
        private String create_time;
        private int page_views;
        private List<String> img;
        private String uuid;
        /**
         * A formatted form of the time, held beside the raw create_time.
         */
        private String format_create_time;

        public String getName() {
            return name;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getPage_views() {
            return page_views;
        }

        /**
         * page_views is the only field with a setter, so the count can be changed in place on the
         * row.
         */
        public void setPage_views(int page_views) {
            this.page_views = page_views;
        }

        public List<String> getImg() {
            return img;
        }

        public String getUuid() {
            return uuid;
        }

        public String getFormat_create_time() {
            return format_create_time;
        }
    }
}
