/*
 * Holds one order's rating: order number, text, image list and satisfaction score, created through
 * a Lombok builder.
 */
package com.cloud.partner.campus.bo;

import java.util.List;

import lombok.Builder;

@Builder
public class EstimateOrderBO {
    private List<String> appraise_img;
    private String appraise;
    /**
     * An int, so a builder that never sets it leaves it 0.
     */
    private int satisfaction;
    private String order_no;
}
