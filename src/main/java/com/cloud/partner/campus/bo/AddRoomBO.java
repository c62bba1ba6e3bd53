/*
 * Holds a room id, an is_self flag string and a member id, set once through the Lombok builder.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

@Builder
public class AddRoomBO {
    private  String room_id;
    private  String is_self;
    private  String member_id;

    AddRoomBO(String room_id,String is_self,String member_id){
        this.room_id=room_id;
        this.is_self=is_self;
        this.member_id=member_id;
    }
}
