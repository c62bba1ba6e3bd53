/*
 * Holds two amounts for a payment, both as strings. They are set through the nested builder,
 * passed to the package-private constructor by build(), and read back through getters.
 */
package com.cloud.partner.campus.bo;

public class DynamicPayBO {
    /**
     * Both amounts are kept as text exactly as passed, for example "10.50", with no parsing,
     * rounding or sign check here.
     */
    private String school_amount;  // 校币数量
    private String pay_amount;  // 需要支付的金额

    /**
     * The order is school_amount then pay_amount, both Strings. The builder lists pay_amount
     * first, but build() passes the values in this constructor order; swapping them would compile
     * silently.
     */
    DynamicPayBO(String school_amount,
                 String pay_amount) {
        this.school_amount = school_amount;
        this.pay_amount = pay_amount;
    }

    public static DynamicPayBOBuilder builder() {
        return new DynamicPayBOBuilder();
    }

    public String getSchool_amount() {
        return this.school_amount;
    }

    public String getPay_amount() {
        return this.pay_amount;
    }

    public static class DynamicPayBOBuilder {
        private String school_amount;
        private String pay_amount;

        DynamicPayBOBuilder() {
        }

        public DynamicPayBO build() {
            return new DynamicPayBO(this.school_amount, this.pay_amount);
        }

        public DynamicPayBO.DynamicPayBOBuilder pay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
            return this;
        }

        public DynamicPayBO.DynamicPayBOBuilder school_amount(String school_amount) {
            this.school_amount = school_amount;
            return this;
        }

        public String toString() {
            return "DynamicPayBO.DynamicPayBOBuilder(school_amount=" + this.school_amount + ", pay_amount=" + this.pay_amount + ")";
        }
    }
}
