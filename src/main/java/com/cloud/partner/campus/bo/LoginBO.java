/*
 * Pairs the mobile and sms_code strings, which are set on LoginBOBuilder and fixed into a new
 * LoginBO by build().
 */
package com.cloud.partner.campus.bo;

public class LoginBO {
    private String mobile;          // 手机号
    private String sms_code;        // 短信验证码

    LoginBO(String mobile,String sms_code){
        this.mobile = mobile;
        this.sms_code = sms_code;
    }

    public static LoginBOBuilder builder(){
        return new LoginBOBuilder();
    }

    public static class LoginBOBuilder{
        private String mobile;
        private String sms_code;
        LoginBOBuilder(){

        }

        /**
         * No check is made that either value is present or well formed, and an unset field is
         * passed as null.
         */
        public LoginBO build(){
            return new LoginBO(this.mobile,this.sms_code);
        }

        public LoginBOBuilder mobile(String mobile){
            this.mobile = mobile;
            return this;
        }

        public LoginBOBuilder sms_code(String sms_code){
            this.sms_code = sms_code;
            return this;
        }

        public String toString() {
            return "LoginBO.LoginBOBuilder(mobile=" + this.mobile + ", sms_code=" + this.sms_code + ")";
        }
    }
}
