/*
 * Carries a uid and a channel name. Both are set through the nested builder, and its build()
 * passes them to the package-private constructor; an unset value stays null.
 */
package com.cloud.partner.campus.bo;

public class CreateTokenBO {
    private String uid;
    private String channel_name;

    /**
     * Both parameters are Strings in the order uid then channel_name. build() uses this order, so
     * reordering them in only one place would compile but swap the values.
     */
    CreateTokenBO(String uid, String channel_name) {
        this.uid = uid;
        this.channel_name = channel_name;
    }

    public static CreateTokenBOBuilder builder() {
        return new CreateTokenBOBuilder();
    }

    public static class CreateTokenBOBuilder {
        private String uid;
        private String channel_name;

        CreateTokenBOBuilder() {
        }

        public CreateTokenBO build() {
            return new CreateTokenBO(this.uid, this.channel_name);
        }

        public CreateTokenBO.CreateTokenBOBuilder channel_name(String channel_name) {
            this.channel_name = channel_name;
            return this;
        }

        public String toString() {
            return "CreateTokenBO.CreateTokenBOBuilder(uid=" + this.uid + ", channel_name=" + this.channel_name + ")";
        }

        public CreateTokenBO.CreateTokenBOBuilder uid(String uid) {
            this.uid = uid;
            return this;
        }
    }
}
