/*
 * Carries an event id and a type as strings. The nested builder sets them, and build() passes them
 * to the package-private constructor. Once built, the values are only read, because the class
 * exposes getters for these private fields.
 */
package com.cloud.partner.campus.bo;

public class DynamicCollectBO {
    private String event_id;
    private String type;

    /**
     * Both parameters are Strings in the order event_id then type; build() must keep this order or
     * the values would swap without a compile error.
     */
    DynamicCollectBO(String event_id, String type) {
        this.event_id = event_id;
        this.type = type;
    }

    public static DynamicCollectBOBuilder builder() {
        return new DynamicCollectBOBuilder();
    }

    public String getEvent_id() {
        return this.event_id;
    }

    public String getType() {
        return this.type;
    }

    public static class DynamicCollectBOBuilder {
        private String event_id;
        private String type;

        DynamicCollectBOBuilder() {
        }

        /**
         * Each call makes a new object from the current pending values; a value that was never set
         * is null.
         */
        public DynamicCollectBO build() {
            return new DynamicCollectBO(this.event_id, this.type);
        }

        public DynamicCollectBO.DynamicCollectBOBuilder event_id(String event_id) {
            this.event_id = event_id;
            return this;
        }

        public String toString() {
            return "DynamicCollectBO.DynamicCollectBOBuilder(event_id=" + this.event_id + ", type=" + this.type + ")";
        }

        public DynamicCollectBO.DynamicCollectBOBuilder type(String type) {
            this.type = type;
            return this;
        }
    }
}
