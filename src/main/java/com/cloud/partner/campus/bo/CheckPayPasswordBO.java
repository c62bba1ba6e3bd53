/*
 * Carries a single payment-password string, which is set only through the nested builder; its
 * build() passes that string to the package-private constructor.
 */
package com.cloud.partner.campus.bo;

public class CheckPayPasswordBO {
    private String pay_password;

    CheckPayPasswordBO(String pay_password) {
        this.pay_password = pay_password;
    }

    public static CheckPayPasswordBOBuilder builder() {
        return new CheckPayPasswordBOBuilder();
    }

    public static class CheckPayPasswordBOBuilder {
        private String pay_password;

        /**
         * If pay_password(...) is never called before build(), the built object holds null.
         */
        CheckPayPasswordBOBuilder() {
        }

        public CheckPayPasswordBO build() {
            return new CheckPayPasswordBO(this.pay_password);
        }

        public CheckPayPasswordBO.CheckPayPasswordBOBuilder pay_password(String pay_password) {
            this.pay_password = pay_password;
            return this;
        }

        public String toString() {
            return "CheckPayPasswordBO.CheckPayPasswordBOBuilder(pay_password=" + this.pay_password + ")";
        }
    }
}
