/*
 * Four ordered states, ALL through DONE, each paired with an int 0 to 3.
 */
package com.cloud.partner.campus.personalcenter.parttime;

enum PartTimeStatus {
    ALL(0), TODO(1), DOING(2), DONE(3);
    private int value;

    PartTimeStatus(int value) {
        this.value = value;
    }
}
