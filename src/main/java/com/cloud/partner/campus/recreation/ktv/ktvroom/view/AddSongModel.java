/*
 * Builds the network calls behind the song-adding screen and returns them as RxJava Observables
 * for the caller to subscribe to. The song list request sends its filter object and the global
 * parameters merged into one query map. The singer list request sends only the global parameters.
 * Adding a song sends its object as a request body.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.SongListBO;
import com.cloud.partner.campus.bo.SongOperationBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.SingerListDTO;
import com.cloud.partner.campus.dto.SongChooseDTO;
import com.cloud.partner.campus.dto.SongListDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class AddSongModel extends MvpModel implements SongListContact.Model {

    @Override
    public Observable<BaseDTO<SongListDTO>> songList(SongListBO songListBO, GlobalBO globalBO) {
        Map<String, String> map = mergeMap(bean2Map(songListBO), bean2Map(globalBO));
        return getHttpService().songList(map);
    }

    @Override
    public Observable<BaseDTO<SongChooseDTO>> addSong(SongOperationBO songAddBO) {
        RequestBody requestBody = createRequest(songAddBO);
        return getHttpService().songChoose(requestBody);
    }

    @Override
    public Observable<BaseDTO<SingerListDTO>> singerList(GlobalBO globalBO) {
        return getHttpService().singerList(bean2Map(globalBO));
    }
}
