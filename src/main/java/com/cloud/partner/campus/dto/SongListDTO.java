/*
 * Holds a page of songs, each with a cover image, a name, a singer name and a uuid.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class SongListDTO {
    /**
     * Null when the payload has no rows. An empty list means it was sent empty.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String cover_img;
        private String name;
        private String singer_name;
        private String uuid;

        public String getCover_img() {
            return cover_img;
        }

        public String getName() {
            return name;
        }

        public String getSinger_name() {
            return singer_name;
        }

        public String getUuid() {
            return uuid;
        }
    }
}
