/*
 * Holds the int draw_amount, which stays 0 if never set.
 */
package com.cloud.partner.campus.dto;

public class DrawAmountDTO {
    private int draw_amount;

    public int getDraw_amount() {
        return draw_amount;
    }
}
