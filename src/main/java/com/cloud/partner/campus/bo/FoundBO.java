/*
 * Bundles list-query filters and paging values, each kept as a String, with a Lombok builder plus
 * getters and setters so fields can change after building.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Setter @Getter
public class FoundBO {
    String category_id;
    String school_id;
    String found_type;
    String order_status;
    String date_type;
    String page_index;
    String page_size;
    String is_self_release;
    String is_enter;
    String type;
}
