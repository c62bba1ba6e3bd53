/*
 * Holds one page of payment tiers: paging counters on the outer object and a config_data list of
 * RowsBean entries giving grade, pay, recharge and give amounts and popularity as text. Each entry
 * also carries a beSelected flag that matches none of the other values. Members are plain fields
 * with getters and setters, and nothing here enforces a single selected entry, so any number of
 * rows can have beSelected true at once.
 */
package com.cloud.partner.campus.dto;

import java.io.Serializable;
import java.util.List;

public class PayTopDTO {

    /**
     * page_index is a String while the counters are int; the ints read 0 when never set, so
     * missing counts look like an empty page.
     */
    private String page_index;
    private int page_count;
    private int total_count;
    private int total_pages;
    /**
     * config_data stays null until its setter runs; the getter returns that same list reference,
     * so changes through it affect this page.
     */
    private List<RowsBean> config_data;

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

    public List<RowsBean> getConfig_data() {
        return config_data;
    }

    public void setConfig_data(List<RowsBean> config_data) {
        this.config_data = config_data;
    }

    public static class RowsBean implements Serializable {

        private String grade;
        private String pay_amount;
        private String recharge_amount;
        private String give_amount;
        private String give_popularity;
        /**
         * A primitive boolean, so every new row starts unselected (false); its getter is named
         * isBeSelected, following the JavaBean rule for boolean properties.
         */
        private boolean beSelected;

        public void setBeSelected(boolean beSelected) {
            this.beSelected = beSelected;
        }

        public void setGive_amount(String give_amount) {
            this.give_amount = give_amount;
        }

        public void setGive_popularity(String give_popularity) {
            this.give_popularity = give_popularity;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public void setRecharge_amount(String recharge_amount) {
            this.recharge_amount = recharge_amount;
        }

        public String getGrade() {
            return grade;
        }

        public String getRecharge_amount() {
            return recharge_amount;
        }

        public String getGive_amount() {
            return give_amount;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public String getGive_popularity() {
            return give_popularity;
        }

        public boolean isBeSelected() {
            return beSelected;
        }
    }
}
