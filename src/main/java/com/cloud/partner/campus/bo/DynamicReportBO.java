/*
 * Carries an event id, a type and a reason for a report, all as strings. The nested builder
 * collects them, build() passes them to the package-private constructor, and getters read them
 * afterwards.
 */
package com.cloud.partner.campus.bo;

public class DynamicReportBO {
    private String event_id;
    private String type;
    private String reason;

    /**
     * Three String parameters in the order event_id, type, reason; build() must keep this order,
     * since a swap would compile without error.
     */
    DynamicReportBO(String event_id,
                    String type,
                    String reason) {
        this.event_id = event_id;
        this.type = type;
        this.reason = reason;
    }

    public static DynamicReportBOBuilder builder() {
        return new DynamicReportBOBuilder();
    }

    public String getEvent_id() {
        return this.event_id;
    }

    public String getType() {
        return this.type;
    }

    public String getReason() {
        return this.reason;
    }

    public static class DynamicReportBOBuilder {
        private String event_id;
        private String type;
        private String reason;

        DynamicReportBOBuilder() {
        }

        /**
         * Makes a new object from the current pending values on each call; any value that was
         * never set arrives as null.
         */
        public DynamicReportBO build() {
            return new DynamicReportBO(this.event_id, this.type, this.reason);
        }

        public DynamicReportBO.DynamicReportBOBuilder event_id(String event_id) {
            this.event_id = event_id;
            return this;
        }

        public DynamicReportBO.DynamicReportBOBuilder reason(String reason) {
            this.reason = reason;
            return this;
        }

        /**
         * Prints the pending values in constructor order rather than setter order; nulls appear as
         * "null".
         */
        public String toString() {
            return "DynamicReportBO.DynamicReportBOBuilder(event_id=" + this.event_id + ", type=" + this.type + ", reason=" + this.reason + ")";
        }

        public DynamicReportBO.DynamicReportBOBuilder type(String type) {
            this.type = type;
            return this;
        }
    }
}
