/*
 * Holds one int recharge_amount, set on RechargeBOBuilder and copied into a new RechargeBO by
 * build().
 */
package com.cloud.partner.campus.bo;

public class RechargeBO {
    private int recharge_amount;

    RechargeBO(int recharge_amount){
        this.recharge_amount = recharge_amount;
    }

    public static RechargeBOBuilder builder(){
        return new RechargeBOBuilder();
    }

    public static class RechargeBOBuilder{
        /**
         * As an int it defaults to 0 when recharge_amount() is never called. Any int, including
         * zero or a negative value, is passed through without a range check.
         */
        private int recharge_amount;

        RechargeBOBuilder(){

        }

        public RechargeBO build(){
            return new RechargeBO(this.recharge_amount);
        }

        public RechargeBOBuilder recharge_amount(int recharge_amount){
            this.recharge_amount = recharge_amount;
            return this;
        }

        public String toString() {
            return "RechargeBO.RechargeBOBuilder(recharge_amount=" + this.recharge_amount + ")";
        }
    }
}
