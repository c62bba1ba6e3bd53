/*
 * Pairs four order statuses with the integer codes 0 through 3.
 */
package com.cloud.partner.campus.personalcenter.order;

enum OrderStatus {
    ALL(0),
    TODO(1),
    DOING(2),
    DONE(3);

    private int value;

    OrderStatus(int value) {
        this.value = value;
    }
}
