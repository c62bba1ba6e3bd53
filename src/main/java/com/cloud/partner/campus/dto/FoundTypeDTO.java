/*
 * Rows of uuid and name; TypeOrTagAdapter shows these rows and hands back the chosen one.
 */
package com.cloud.partner.campus.dto;

import java.io.Serializable;
import java.util.List;

public class FoundTypeDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Serializable, with setters on both fields, so a row can be built or changed in code.
     */
    public static class RowsBean implements Serializable {
        private String uuid;
        private String name;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
