/*
 * Holds a page of rows, each made of an image string and a uuid.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class RecommedRootDTO {
    private List<RowsBean> rows;

    /**
     * Null when the payload has no rows, so guard it before iterating.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String img;
        private String uuid;

        public String getImg() {
            return img;
        }

        public String getUuid() {
            return uuid;
        }
    }
}
