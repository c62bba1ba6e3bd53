/*
 * Holds four strings (room_id, customer_id, is_forbid, is_say), set once through the Lombok
 * builder, with no accessors.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

@Builder
public class ChangeKtvMemberStateBO {

    private String room_id;
    private String customer_id;
    private String is_forbid;
    private String is_say;

    /**
     * The parameter order mirrors the field order, which the builder relies on.
     */
    ChangeKtvMemberStateBO(String room_id,String customer_id,String is_forbid,String is_say){
        this.room_id=room_id;
        this.customer_id=customer_id;
        this.is_forbid=is_forbid;
        this.is_say=is_say;
    }


}
