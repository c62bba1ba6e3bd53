/*
 * Names the room owner to follow by that owner's uuid, built via a Lombok builder.
 */
package com.cloud.partner.campus.bo;

import lombok.Builder;

@Builder
public class FollowBO {
    String room_owner_id;//房主的uuid

}
