/*
 * Read-only holder for agreement and services text; it has no setters.
 */
package com.cloud.partner.campus.dto;

public class AgreementDTO {
    private String agreement;
    private String services;

    public String getAgreement() {
        return agreement;
    }

    public String getServices() {
        return services;
    }
}
