/*
 * Holds a list of recharge options. Each option pairs an int recharge amount with an int pay
 * amount.
 */
package com.cloud.partner.campus.dto;

import java.util.List;

public class RechargeConfigDTO {
    private List<ConfigDataBean> config_data;

    public List<ConfigDataBean> getConfig_data() {
        return config_data;
    }

    public static class ConfigDataBean {
        /**
         * Both amounts are ints and read 0 when absent.
         */
        private int recharge_amount;
        private int pay_amount;

        public int getRecharge_amount() {
            return recharge_amount;
        }

        public int getPay_amount() {
            return pay_amount;
        }
    }
}
