/*
 * Holds the image data for an upload as one string, set through the builder.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

/**
 * 上传用户图片BO
 */
public class UploadUserIconBO {
    private String img_arr;

    @Builder
    UploadUserIconBO(String img_arr) {
        this.img_arr = img_arr;
    }
}
