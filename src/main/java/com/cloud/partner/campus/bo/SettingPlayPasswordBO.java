/*
 * Wraps a single pay_password string, set on SettingPlayPasswordBOBuilder and passed to the
 * package-private constructor by build().
 */
package com.cloud.partner.campus.bo;

public class SettingPlayPasswordBO {
    private String pay_password;

    SettingPlayPasswordBO(String pay_password){
        this.pay_password = pay_password;
    }

    public static SettingPlayPasswordBOBuilder builder(){
        return new SettingPlayPasswordBOBuilder();
    }

    public static class SettingPlayPasswordBOBuilder{
        private String pay_password;
        SettingPlayPasswordBOBuilder(){

        }

        /**
         * No length or format check is done, and an unset value becomes null in the built object.
         */
        public SettingPlayPasswordBO build(){
            return new SettingPlayPasswordBO(this.pay_password);
        }

        public SettingPlayPasswordBO.SettingPlayPasswordBOBuilder pay_password(String pay_password){
            this.pay_password = pay_password;
            return this;
        }

        public String toString() {
            return "SettingPlayPasswordBO.SettingPlayPasswordBOBuilder(pay_password=" + this.pay_password + ")";
        }
    }
}
