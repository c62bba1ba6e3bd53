/*
 * Holds a gift's recipient name, gift name and gift id, exposed only through Lombok getters.
 */
package com.cloud.partner.campus.bo;

import lombok.Getter;

public class GiveGiftBo {
    @Getter
    private String recipientName;
    @Getter
    private String giftName;
    @Getter
    private String giftId;
}
