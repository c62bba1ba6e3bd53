/*
 * View callbacks for a singer's paged song list: replace the list, append a page, end a load-more,
 * and signal that no more data remains.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol;

import com.cloud.partner.campus.dto.SongListDTO;

import java.util.List;

public interface SingerSongListView {
    void setSongList(List<SongListDTO.RowsBean> rows);

    void loadMoren(List<SongListDTO.RowsBean> rows);

    void finishLoadMore();

    void notMoreData();
}
