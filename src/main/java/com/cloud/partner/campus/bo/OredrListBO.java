/*
 * Wraps a single order_status string, set through OredrListBOBuilder and fixed into a new
 * OredrListBO by build().
 */
package com.cloud.partner.campus.bo;

public class OredrListBO {
    private String order_status;

    OredrListBO(String order_status){
        this.order_status = order_status;
    }

    public static OredrListBOBuilder builder(){
        return new OredrListBOBuilder();
    }

    public static class OredrListBOBuilder{
        private String order_status;

        OredrListBOBuilder(){

        }

        /**
         * If order_status() was never called the built object holds null, and no status value is
         * validated.
         */
        public OredrListBO build(){
            return new OredrListBO(this.order_status);
        }

        public OredrListBO.OredrListBOBuilder order_status(String order_status){
            this.order_status = order_status;
            return this;
        }

        public String toString() {
            return "OredrListBO.OredrListBOBuilder(order_status=" + this.order_status + ")";
        }
    }
}
