/*
 * Lombok builder-only holder for one type string; no getters are generated.
 */
package com.cloud.partner.campus.dto;

import lombok.Builder;

@Builder
public class RechargeVipBO {
    private String type;
}
