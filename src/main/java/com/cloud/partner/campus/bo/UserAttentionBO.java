/*
 * Requests one page of a customer's follow list, and an unset page_index builds as 0.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

/**
 * 用户关注列表BO
 */
public class UserAttentionBO {
    private String customer_id;
    private int page_index;

    @Builder
    UserAttentionBO(String customer_id, int page_index) {
        this.customer_id = customer_id;
        this.page_index = page_index;
    }
}
