/*
 * Collects six strings for paying an order: order_no, payment_method_id, source, is_real, is_test
 * and use_balance. They are set in any order on OrderPayBOBuilder and handed together to the
 * package-private constructor by build(). After that the object offers no way to change them.
 */
package com.cloud.partner.campus.bo;

public class OrderPayBO {
    private String order_no ;
    /**
     * is_real, is_test and use_balance are strings, not booleans, so no parsing or validation
     * happens here. The object holds whatever text was set, or null if it was never set.
     */
    private String is_real ;
    private String payment_method_id ;
    private String source ;
    private String is_test ;
    private String use_balance ;

    OrderPayBO(String order_no,String is_real,String payment_method_id,String source,String is_test,String use_balance){
        this.order_no = order_no;
        this.is_real = is_real;
        this.payment_method_id = payment_method_id;
        this.source = source;
        this.is_test = is_test;
        this.use_balance = use_balance;
    }

    public static  OrderPayBOBuilder builder(){
        return new OrderPayBOBuilder();
    }

    public static class OrderPayBOBuilder{
        private String order_no ;
        private String is_real ;
        private String payment_method_id ;
        private String source ;
        private String is_test ;
        private String use_balance ;

        OrderPayBOBuilder(){

        }

        /**
         * Uses the builder's values at the moment of the call, so later setter calls affect only
         * later builds.
         */
        public OrderPayBO build(){
            return new OrderPayBO(this.order_no,this.is_real,this.payment_method_id,this.source,this.is_test,this.use_balance);
        }

        public OrderPayBO.OrderPayBOBuilder is_real(String is_real){
            this.is_real = is_real;
            return this;
        }

        public OrderPayBO.OrderPayBOBuilder is_test(String is_test){
            this.is_test = is_test;
            return this;
        }

        public OrderPayBO.OrderPayBOBuilder order_no(String order_no){
            this.order_no = order_no;
            return this;
        }

        public OrderPayBO.OrderPayBOBuilder payment_method_id(String payment_method_id){
            this.payment_method_id = payment_method_id;
            return this;
        }

        public OrderPayBO.OrderPayBOBuilder source(String source){
            this.source = source;
            return this;
        }

        public String toString() {
            return "OrderPayBO.OrderPayBOBuilder(order_no=" + this.order_no + ", is_real=" + this.is_real + ", payment_method_id=" + this.payment_method_id + ", source=" + this.source + ", is_test=" + this.is_test + ", use_balance=" + this.use_balance + ")";
        }

        public OrderPayBO.OrderPayBOBuilder use_balance(String use_balance){
            this.use_balance = use_balance;
            return this;
        }
    }
}
