/*
 * Holds feedback text and a list of image strings, assembled through a Lombok builder.
 */
package com.cloud.partner.campus.bo;

import java.util.List;

import lombok.Builder;

@Builder
public class FeedBackBO {
    private String content;
    private List<String> img;
}
