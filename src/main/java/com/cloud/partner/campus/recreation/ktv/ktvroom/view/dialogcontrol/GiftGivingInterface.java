/*
 * Callbacks the gift-giving presenter uses to push the gift list, the balance text and the room
 * member rows to the view, each called on the main thread.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol;

import com.cloud.partner.campus.dto.GiftListDTO;
import com.cloud.partner.campus.dto.RoomMemerListDTO;

import java.util.List;

public interface GiftGivingInterface {
    /**
     * 设置礼物列表
     *
     * @param giftList
     */
    void setGiftList(GiftListDTO giftList);

    void setBalac(String school_currency);

    void setRoomMember(List<RoomMemerListDTO.RowsBean> rows);
}
