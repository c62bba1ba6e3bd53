package com.cloud.partner.campus.dto;

/**
 * A create time and a content string, both read-only.
 */
public class InformationContentDTO {
    private String create_time;
    private String content;

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }
}
