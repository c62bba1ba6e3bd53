/*
 * Four activity status filters, each paired with a fixed int from 0 to 3.
 */
package com.cloud.partner.campus.personalcenter.activity;

enum ActivityStatus {
    ALL(0),
    TODO(1),
    DOING(2),
    DONE(3);
    private int value;

    ActivityStatus(int value) {
        this.value = value;
    }
}
