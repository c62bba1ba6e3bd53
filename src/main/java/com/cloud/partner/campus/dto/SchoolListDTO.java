/*
 * Holds a page of schools, each with a name, a logo, a uuid, a description and a list of
 * background images.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class SchoolListDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String name;
        private String logo_img;
        private String uuid;
        /**
         * A list of image strings, the same shape as LoginDTO's background_img. It is null when
         * absent.
         */
        private List<String> background_img;
        private String desc;

        public String getName() {
            return name;
        }

        public String getLogo_img() {
            return logo_img;
        }

        public String getUuid() {
            return uuid;
        }

        public List<String> getBackground_img() {
            return background_img;
        }

        public String getDesc() {
            return desc;
        }
    }
}
