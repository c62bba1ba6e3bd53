/*
 * Banner rows, each with a list of images, a uuid and scene_type_text.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class BannerDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * image is a list, so one banner row can carry several images.
         */
        private List<String> image;
        private String uuid;
        private String scene_type_text;

        public List<String> getImage() {
            return image;
        }

        public String getUuid() {
            return uuid;
        }

        public String getScene_type_text() {
            return scene_type_text;
        }
    }
}
