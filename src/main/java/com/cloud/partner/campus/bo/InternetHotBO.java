/*
 * Carries three string filters (type, date_type and school_id), assembled through a fluent builder
 * whose build() hands them to the package-private constructor.
 */
package com.cloud.partner.campus.bo;

public class InternetHotBO {
    private String type;
    private String date_type;
    private String school_id;

    /**
     * Code outside this package reaches this constructor only through build(). Values are stored
     * as given, and any never set arrive as null.
     */
    InternetHotBO(String type,String date_type,String school_id){
        this.type = type;
        this.date_type = date_type;
        this.school_id = school_id;
    }

    public static InternetHotBOBuilder builder(){
        return new InternetHotBOBuilder();
    }

    public static class InternetHotBOBuilder{
        private String type;
        private String date_type;
        private String school_id;
        InternetHotBOBuilder(){

        }

        public InternetHotBO build(){
            return new InternetHotBO(this.type,this.date_type,this.school_id);
        }

        public InternetHotBOBuilder date_type(String date_type){
            this.date_type = date_type;
            return this;
        }

        public InternetHotBOBuilder school_id(String school_id){
            this.school_id = school_id;
            return this;
        }

        /**
         * Shows the builder's pending values, which may differ from an instance built earlier if
         * setters ran since.
         */
        public String toString() {
            return "InternetHotBO.InternetHotBOBuilder(type=" + this.type + ", date_type=" + this.date_type + ", school_id=" + this.school_id + ")";
        }

        public InternetHotBO.InternetHotBOBuilder type(String type){
            this.type = type;
            return this;
        }
    }
}
