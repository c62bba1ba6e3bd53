/*
 * Wraps a single uuid string, set once by the Lombok builder.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

@Builder
public class ChangeNoticeStateBO{
    private String uuid;

    ChangeNoticeStateBO(String uuid){
        this.uuid=uuid;
    }

}
