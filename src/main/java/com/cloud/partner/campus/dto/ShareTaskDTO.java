/*
 * Holds a single task whose handle list pairs a target string with a reward string, through two
 * levels of nested beans.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class ShareTaskDTO {
    /**
     * Null when the payload has no task, and then getTask().getHandle() would throw a
     * NullPointerException.
     */
    private TaskBean task;

    public TaskBean getTask() {
        return task;
    }

    public static class TaskBean {
        private List<HandleBean> handle;

        public List<HandleBean> getHandle() {
            return handle;
        }

        public static class HandleBean {
            private String target;
            /**
             * Both target and reward are kept as strings, so compare or sum them only after
             * converting.
             */
            private String reward;

            public String getTarget() {
                return target;
            }

            public String getReward() {
                return reward;
            }
        }
    }
}
