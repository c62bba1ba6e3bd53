/*
 * Read-only holder of one URL string with no setter.
 */
package com.cloud.partner.campus.dto;

/**
 * 暴露推广返回参数
 *
 */
public class ShareDTO {

    public String getUrl() {
        return url;
    }

    private String url;
}
