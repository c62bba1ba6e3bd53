/*
 * Serializable read-only data: a version string, a customer service phone, a logo and the boolean
 * is_update.
 */
package com.cloud.partner.campus.dto;

import java.io.Serializable;

public class AboutDTO implements Serializable {
    private String version;
    private String customer_service_phone;
    private String logo;
    private boolean is_update;

    public String getVersion() {
        return version;
    }

    public String getCustomer_service_phone() {
        return customer_service_phone;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isIs_update() {
        return is_update;
    }
}
