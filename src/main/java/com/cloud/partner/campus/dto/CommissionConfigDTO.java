/*
 * Holds platform commission settings as ints, one per feature: help orders, activity entry, job
 * posting, the gift and event exchanges, and the draw amount limit and commission. It has getters
 * only. ExtractConfigDTO carries the same keys as strings, so values must be converted when moving
 * between the two.
 */
package com.cloud.partner.campus.dto;

/**
 * CommissionConfigDTO 平台抽成比率
 */
public class CommissionConfigDTO {
    /**
     * Every int here defaults to 0 when its key is missing, which reads the same as a configured
     * 0.
     */
    private int activity_enter;
    private int cash_gift_exchange;
    private int create_event_amount_exchange;
    private int create_event_popularity_exchange;
    private int draw_amount_commission;
    private int draw_amount_limit;
    private int help_order;
    private int popularity_gift_exchange;
    private int publish_job;

    public int getHelp_order() {
        return help_order;
    }

    public int getActivity_enter() {
        return activity_enter;
    }


    public int getPublish_job() {
        return publish_job;
    }

    public int getCash_gift_exchange() {
        return cash_gift_exchange;
    }

    public int getPopularity_gift_exchange() {
        return popularity_gift_exchange;
    }

    public int getCreate_event_amount_exchange() {
        return create_event_amount_exchange;
    }

    public int getCreate_event_popularity_exchange() {
        return create_event_popularity_exchange;
    }

    public int getDraw_amount_limit() {
        return draw_amount_limit;
    }

    public int getDraw_amount_commission() {
        return draw_amount_commission;
    }
}
