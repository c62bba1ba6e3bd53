/*
 * Shared list-request values (paging, a time range, a search keyword and an export flag), all
 * strings, built through a Lombok builder.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

@Builder
public class GlobalBO {
    protected String page_index;
    protected String page_size;
    protected String start_time;
    protected String end_time;
    protected String keyword_search;
    protected String is_export;
}
