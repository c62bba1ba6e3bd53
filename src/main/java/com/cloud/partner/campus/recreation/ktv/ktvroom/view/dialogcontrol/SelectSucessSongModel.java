/*
 * Network calls for the queued-song dialog: list a room's chosen songs, pin a song and cancel a
 * chosen song, each returned as an Observable for the presenter.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.SongOperationBO;
import com.cloud.partner.campus.bo.TopSongBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ChooseSongListDTO;
import com.cloud.partner.campus.dto.SongChooseDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.Map;

public class SelectSucessSongModel extends MvpModel {

    public Observable<BaseDTO<ChooseSongListDTO>> chooseSongList(SongOperationBO songAddBO) {
        // Only page_size 100 is set, with no page_index on the builder. The paging map is merged
        // with the room fields taken from songAddBO.
        GlobalBO globalBO = GlobalBO.builder()
                .page_size("100")
                .build();
        Map<String, String> param = bean2Map(songAddBO);
        Map<String, String> paramGlo = bean2Map(globalBO);
        param = mergeMap(param,paramGlo);
        return getHttpService().chooseSongList(param);
    }

    public Observable<BaseDTO> topSong(TopSongBO topSongBO) {
        return getHttpService().topSong(createRequest(topSongBO));
    }


    public Observable<BaseDTO<SongChooseDTO>> removeSong(SongOperationBO songOperationBO) {
        return getHttpService().songCancleChoose(createRequest(songOperationBO));
    }
}
