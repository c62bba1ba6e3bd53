/*
 * Wraps an arbitrary payload object together with a HomeItemTypeEnum tag. It is built through a
 * fluent builder and read back through two getters.
 */
package com.cloud.partner.campus.bo;

import com.cloud.partner.campus.pojo.HomeItemTypeEnum;

public class MultiTypeAdapterBO {
    private HomeItemTypeEnum homeItemTypeEnum;
    /**
     * The tag and payload are not checked against each other here, and null is accepted for
     * either. A reader must cast getObject() to the type the tag implies.
     */
    private Object object;

    MultiTypeAdapterBO(HomeItemTypeEnum homeItemTypeEnum, Object object) {
        this.homeItemTypeEnum = homeItemTypeEnum;
        this.object = object;
    }

    public static MultiTypeAdapterBOBuilder builder() {
        return new MultiTypeAdapterBOBuilder();
    }

    public HomeItemTypeEnum getHomeItemTypeEnum() {
        return this.homeItemTypeEnum;
    }

    public Object getObject() {
        return this.object;
    }



    public static class MultiTypeAdapterBOBuilder {
        private HomeItemTypeEnum homeItemTypeEnum;
        private Object object;

        MultiTypeAdapterBOBuilder() {
        }

        public MultiTypeAdapterBO build() {
            return new MultiTypeAdapterBO(this.homeItemTypeEnum, this.object);
        }

        public MultiTypeAdapterBOBuilder homeItemTypeEnum(HomeItemTypeEnum homeItemTypeEnum) {
            this.homeItemTypeEnum = homeItemTypeEnum;
            return this;
        }

        public MultiTypeAdapterBOBuilder object(Object object) {
            this.object = object;
            return this;
        }

        /**
         * Prints the payload through its own toString(), so the output depends on the payload's
         * class.
         */
        public String toString() {
            return "MultiTypeAdapterBO.MultiTypeAdapterBOBuilder(homeItemTypeEnum=" + this.homeItemTypeEnum + ", object=" + this.object + ")";
        }
    }
}
