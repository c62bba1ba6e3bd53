/*
 * Holds a page of topics, each with a name and a uuid.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class TopicDTO {
    /**
     * Null when the payload has no rows, so guard it before iterating.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String name;
        private String uuid;

        public String getName() {
            return name;
        }

        public String getUuid() {
            return uuid;
        }
    }
}
