package com.cloud.partner.campus.dto;

import java.util.List;

/**
 * Each row wraps an EventDTO.RowsBean in detail, with an int type beside it.
 */
public class FollowDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private int type;
        private EventDTO.RowsBean detail;

        public int getType() {
            return type;
        }

        public EventDTO.RowsBean getDetail() {
            return detail;
        }
    }
}
