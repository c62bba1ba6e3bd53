/*
 * Holds a page of tasks, each with a reward text and content.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class TaskDTO {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * Both values are display strings and are null when absent.
         */
        private String reward_text;
        private String content;

        public String getReward_text() {
            return reward_text;
        }

        public String getContent() {
            return content;
        }
    }
}
