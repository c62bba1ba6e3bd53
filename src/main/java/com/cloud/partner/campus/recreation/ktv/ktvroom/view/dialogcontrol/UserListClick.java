/*
 * Callback for a tap on a room member row; it receives that member's row data.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol;

import com.cloud.partner.campus.dto.RoomMemerListDTO;

public interface UserListClick {
    void onClick(RoomMemerListDTO.RowsBean rowsBean);
}
