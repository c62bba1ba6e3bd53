/*
 * Holds a page of singers, each with a name, a cover image and a song count.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class SingerListDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String name;
        private String cover_img;
        /**
         * The song count is a String, so convert it before comparing it as a number.
         */
        private String song_count;

        public String getName() {
            return name;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getSong_count() {
            return song_count;
        }
    }
}
