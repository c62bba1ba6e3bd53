/*
 * Holds a list of image strings for a batch upload, and the list is kept by reference.
 */
package com.cloud.partner.campus.bo;

import java.util.List;

import lombok.Builder;

/**
 * 批量上传用户图片BO
 */
public class UploadUserIconMultiBO {
    private List<String> img_arr;

    @Builder
    UploadUserIconMultiBO(List<String> img_arr) {
        this.img_arr = img_arr;
    }
}
