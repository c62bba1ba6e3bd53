/*
 * Wraps a single uuid string. It is set through the nested builder, whose build() hands the value
 * to the package-private constructor.
 */
package com.cloud.partner.campus.bo;

public class DelectBankCardBO {
    private String uuid;// 银行卡,uid

    DelectBankCardBO(String uuid) {
        this.uuid = uuid;
    }

    public static DelectBankCardBOBuilder builder() {
        return new DelectBankCardBOBuilder();
    }

    public static class DelectBankCardBOBuilder {
        private String uuid;

        DelectBankCardBOBuilder() {
        }

        /**
         * If uuid(...) was never called, the new object holds null.
         */
        public DelectBankCardBO build() {
            return new DelectBankCardBO(this.uuid);
        }

        public DelectBankCardBO.DelectBankCardBOBuilder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public String toString() {
            return "DelectBankCardBO.DelectBankCardBOBuilder(uuid=" + this.uuid + ")";
        }
    }
}
