/*
 * Holds one page of report-reason rows along with page counters. Each RowsBean carries a value,
 * display text and reason from the reply, plus a local selection flag. getData hands back the
 * stored list itself.
 */
package com.cloud.partner.campus.dto;

import java.io.Serializable;
import java.util.List;

/**
 *返回列表数据
 */
public class ReportTypeDTO {

    /**
     * page_index : 1
     * page_count : 10
     * total_count : 1
     * total_pages : 1
     * data : [{"batch_val":"1","batch_text":"色情低俗内容","reason":""}]
     */

    private String page_index;
    private int page_count;
    private int total_count;
    private int total_pages;
    /**
     * Null until setData is called; the getter returns this same list, so caller edits change this
     * page.
     */
    private List<RowsBean> data;

    public String getPage_index() {
        return page_index;
    }

    public void setPage_index(String page_index) {
        this.page_index = page_index;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public List<RowsBean> getData() {
        return data;
    }

    public void setData(List<RowsBean> data) {
        this.data = data;
    }

    /**
     * Serializable by itself, unlike the outer page, so single rows can be serialized without the
     * wrapper.
     */
    public static class RowsBean implements Serializable{
        /**
         * batch_val : 1
         * batch_text : 色情低俗内容
         * reason :
         */

        private String batch_val;
        private String batch_text;
        private String reason;
        /**
         * Absent from the sample payload; it is false until setBeSelected changes it, and each row
         * keeps its own flag.
         */
        private boolean beSelected;

        public void setBatch_val(String batch_val) {
            this.batch_val = batch_val;
        }

        public void setBatch_text(String batch_text) {
            this.batch_text = batch_text;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setBeSelected(boolean beSelected) {
            this.beSelected = beSelected;
        }

        public String getBatch_val() {
            return batch_val;
        }

        public String getBatch_text() {
            return batch_text;
        }

        public String getReason() {
            return reason;
        }

        public boolean isBeSelected() {
            return beSelected;
        }
    }
}
