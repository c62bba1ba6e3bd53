/*
 * Callbacks the queued-song presenter uses to show the chosen-song list, report a pinned or
 * removed song by its uuid, and report whether an operation succeeded.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol;

import com.cloud.partner.campus.dto.ChooseSongListDTO;

public interface SelectSucessInterface {
    void setSongList(ChooseSongListDTO chooseSongListDTO);

    /**
     * 置顶成功
     */
    void topSucess(String uuid);

    /**
     * 操作成功
     */
    void operation(boolean isSucess);

    /**
     * 移除成功
     */
    void removeSong(String uuid);

}
