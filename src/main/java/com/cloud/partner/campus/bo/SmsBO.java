/*
 * Pairs a phone string with a type string, gathered through SmsBOBuilder and fixed into a new
 * SmsBO by build().
 */
package com.cloud.partner.campus.bo;

public class SmsBO {
    private String phone;
    private String type;

    SmsBO(String phone,String type){
        this.phone = phone;
        this.type = type;
    }

    public static SmsBOBuilder builder(){
        return new SmsBOBuilder();
    }

    public static class SmsBOBuilder{
        private String phone;
        private String type;

        SmsBOBuilder(){

        }

        /**
         * Both values pass through unchecked, and either one left unset is null in the result.
         */
        public SmsBO build(){
            return new SmsBO(this.phone,this.type);
        }

        public SmsBO.SmsBOBuilder phone(String phone){
            this.phone = phone;
            return this;
        }

        public String toString() {
            return "SmsBO.SmsBOBuilder(phone=" + this.phone + ", type=" + this.type + ")";
        }

        public SmsBO.SmsBOBuilder type(String type){
            this.type = type;
            return this;
        }
    }
}
