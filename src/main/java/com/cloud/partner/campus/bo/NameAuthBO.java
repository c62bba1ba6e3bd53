/*
 * Gathers real_mobile, sms_code, real_name, id_card_no and a list of student image strings through
 * a fluent builder. build() passes all five to the package-private constructor at once, and the
 * built object has no setters.
 */
package com.cloud.partner.campus.bo;

import java.util.List;

public class NameAuthBO {
    private String real_mobile;      // 手机号
    private String sms_code;
    private String real_name;
    private String id_card_no;
    /**
     * Holds the same List reference the builder was given, not a copy. Changes the caller makes to
     * that list after build() therefore show up here too, and a null list stays null.
     */
    private List<String> student_img;

    NameAuthBO(String real_mobile,String sms_code,String real_name,String id_card_no,List<String> student_img){
        this.real_mobile = real_mobile;
        this.sms_code = sms_code;
        this.real_name = real_name;
        this.id_card_no = id_card_no;
        this.student_img = student_img;
    }

    public static NameAuthBOBuilder builder(){
        return new NameAuthBOBuilder();
    }

    public static class NameAuthBOBuilder{
        private String real_mobile;
        private String sms_code;
        private String real_name;
        private String id_card_no;
        private List<String> student_img;

        NameAuthBOBuilder(){

        }

        public NameAuthBO build(){
            return new NameAuthBO(this.real_mobile,this.sms_code,this.real_name,this.id_card_no,this.student_img);
        }

        public NameAuthBOBuilder id_card_no(String id_card_no){
            this.id_card_no = id_card_no;
            return this;
        }

        public NameAuthBOBuilder real_mobile(String real_mobile){
            this.real_mobile = real_mobile;
            return this;
        }

        public NameAuthBOBuilder real_name(String real_name){
            this.real_name = real_name;
            return this;
        }

        public NameAuthBOBuilder sms_code(String sms_code){
            this.sms_code = sms_code;
            return this;
        }

        /**
         * Replaces any list set earlier instead of appending to it.
         */
        public NameAuthBOBuilder student_img(List<String> student_img){
            this.student_img = student_img;
            return this;
        }

        public String toString() {
            return "NameAuthBO.NameAuthBOBuilder(real_mobile=" + this.real_mobile + ", sms_code=" + this.sms_code + ", real_name=" + this.real_name + ", id_card_no=" + this.id_card_no + ", student_img=" + this.student_img + ")";
        }
    }
}
