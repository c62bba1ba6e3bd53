/*
 * Callback fired when a row in a singer's song list is clicked; it receives that row.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol;

import com.cloud.partner.campus.dto.SongListDTO;

public interface SingerSongClick {
    /**
     * 点击事件
     */
    void itemClick(SongListDTO.RowsBean bean);
}
