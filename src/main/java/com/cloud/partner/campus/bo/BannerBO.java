/*
 * Holds scene_type and status strings, assigned once by the Lombok-generated builder.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

@Builder
public class BannerBO {
    private String scene_type;
    private String status;

    BannerBO(String scene_type,String status){
        this.scene_type=scene_type;
        this.status=status;
    }
}
