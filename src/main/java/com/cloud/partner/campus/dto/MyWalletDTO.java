/*
 * Exposes two boxed Double amounts through getters only; unboxing a missing one throws
 * NullPointerException.
 */
package com.cloud.partner.campus.dto;

public class MyWalletDTO {
    private Double can_draw_amount;
    private Double can_not_draw_amount;

    public Double getCan_draw_amount() {
        return can_draw_amount;
    }

    public Double getCan_not_draw_amount() {
        return can_not_draw_amount;
    }
}
