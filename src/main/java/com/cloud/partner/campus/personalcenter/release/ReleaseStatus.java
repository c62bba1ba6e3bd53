/*
 * Four states of the order list, each carrying an int equal to its declaration position.
 */
package com.cloud.partner.campus.personalcenter.release;

/**
 * 放单管理状态
 */
enum ReleaseStatus {
    ALL(0), TODO(1), DOING(2), DONE(3);

    private int value;

    ReleaseStatus(int value) {
        this.value = value;
    }
}
