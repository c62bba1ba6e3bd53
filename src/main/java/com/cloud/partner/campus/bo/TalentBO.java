/*
 * Holds filter values for a talent query (school, category, status, page and date type), all kept
 * as strings.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

public class TalentBO {
    private String school_id;
    private String category_id;
    private String status;
    private String page_index;
    private String date_type;

    /**
     * The constructor is package-private, so code outside this package creates instances through
     * the Lombok-generated builder().
     */
    @Builder
    TalentBO(String school_id, String category_id, String status, String page_index, String date_type) {
        this.school_id = school_id;
        this.category_id = category_id;
        this.status = status;
        this.page_index = page_index;
        this.date_type = date_type;
    }
}
