/*
 * Holds the same nine configuration keys as CommissionConfigDTO, here as strings with both getters
 * and setters, so values can be changed after loading. The sample shows each key as 5, but the
 * fields hold text, so anything using them must parse them; for example, Integer.parseInt("5")
 * gives 5. A missing key leaves null rather than 0.
 */
package com.cloud.partner.campus.dto;

public class ExtractConfigDTO {

    /**
     * help_order : 5
     * activity_enter : 5
     * publish_job : 5
     * cash_gift_exchange : 5
     * popularity_gift_exchange : 5
     * create_event_amount_exchange : 5
     * create_event_popularity_exchange : 5
     * draw_amount_limit : 5
     * draw_amount_commission : 5
     */

    private String help_order;
    private String activity_enter;
    private String publish_job;
    private String cash_gift_exchange;
    private String popularity_gift_exchange;
    private String create_event_amount_exchange;
    private String create_event_popularity_exchange;
    /**
     * Follows the same string rule as the other keys; nothing here checks draw_amount_limit
     * against draw_amount_commission.
     */
    private String draw_amount_limit;
    private String draw_amount_commission;

    public String getHelp_order() {
        return help_order;
    }

    /**
     * The setters store the text as given, with no trimming or format check, so values like "5 "
     * or "" are kept unchanged.
     */
    public void setHelp_order(String help_order) {
        this.help_order = help_order;
    }

    public String getActivity_enter() {
        return activity_enter;
    }

    public void setActivity_enter(String activity_enter) {
        this.activity_enter = activity_enter;
    }

    public String getPublish_job() {
        return publish_job;
    }

    public void setPublish_job(String publish_job) {
        this.publish_job = publish_job;
    }

    public String getCash_gift_exchange() {
        return cash_gift_exchange;
    }

    public void setCash_gift_exchange(String cash_gift_exchange) {
        this.cash_gift_exchange = cash_gift_exchange;
    }

    public String getPopularity_gift_exchange() {
        return popularity_gift_exchange;
    }

    public void setPopularity_gift_exchange(String popularity_gift_exchange) {
        this.popularity_gift_exchange = popularity_gift_exchange;
    }

    public String getCreate_event_amount_exchange() {
        return create_event_amount_exchange;
    }

    public void setCreate_event_amount_exchange(String create_event_amount_exchange) {
        this.create_event_amount_exchange = create_event_amount_exchange;
    }

    public String getCreate_event_popularity_exchange() {
        return create_event_popularity_exchange;
    }

    public void setCreate_event_popularity_exchange(String create_event_popularity_exchange) {
        this.create_event_popularity_exchange = create_event_popularity_exchange;
    }

    public String getDraw_amount_limit() {
        return draw_amount_limit;
    }

    public void setDraw_amount_limit(String draw_amount_limit) {
        this.draw_amount_limit = draw_amount_limit;
    }

    public String getDraw_amount_commission() {
        return draw_amount_commission;
    }

    public void setDraw_amount_commission(String draw_amount_commission) {
        this.draw_amount_commission = draw_amount_commission;
    }
}
