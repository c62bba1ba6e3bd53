/*
 * Presenter for the queued-song dialog: it loads a room's chosen songs, pins a song and removes
 * one, running each request on the io scheduler and handling results on the main thread. On
 * success, pin and remove follow the same order: report success to the view, post an event on the
 * default EventBus, then tell the view which uuid changed. Any error, including a non-200 code,
 * reports failure instead. The view is held softly and checked for null before each callback.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol;

import com.cloud.partner.campus.bo.SongOperationBO;
import com.cloud.partner.campus.bo.TopSongBO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class SelectSucessSongPersenter {

    private SelectSucessSongModel selectSucessSongModel = new SelectSucessSongModel();

    private SoftReference<SelectSucessInterface> cacheRef;

    public SelectSucessSongPersenter(SelectSucessInterface selectSucessInterface) {
        this.cacheRef = new SoftReference<>(selectSucessInterface);
    }

    /**
     * 获取歌曲列表
     *
     * @param roomId
     */
    public void getSongList(String roomId) {
        selectSucessSongModel.chooseSongList(SongOperationBO.builder().room_id(roomId).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(chooseSongListDTOBaseDTO -> {
                    // A non-200 code is thrown as an exception so setSongList is skipped.
                    if (chooseSongListDTOBaseDTO.getCode() != 200) {
                        throw new TimeoutException(chooseSongListDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(chooseSongListDTOBaseDTO -> {
                    if (cacheRef.get() != null) {
                        cacheRef.get().setSongList(chooseSongListDTOBaseDTO.getData());
                    }
                })
                .subscribe(new EmptyObserver<>());
    }


    /**
     * 置顶歌曲
     *
     * @param uuid
     */
    public void topSong(String uuid) {
        // Pins the song by its chosen-song id, always with is_top true.
        TopSongBO topSongBO = TopSongBO.builder()
                .choose_song_id(uuid)
                .is_top(true)
                .build();


        selectSucessSongModel.topSong(topSongBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(songChooseDTOBaseDTO -> {
                    // Throwing here ends the chain with an error, so the success report, the
                    // top_song_sucess event and topSucess are all skipped, and doOnError reports
                    // false instead.
                    if (songChooseDTOBaseDTO.getCode() != 200) {
                        throw new TimeoutException(songChooseDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(stringBaseDTO -> operation(true))
                .doOnNext(songChooseDTOBaseDTO -> EventBus.getDefault().post(EvenBusBO.builder().key("top_song_sucess").build()))
                .doOnNext(songChooseDTOBaseDTO -> {
                    if (cacheRef.get() != null) {
                        cacheRef.get().topSucess(uuid);
                    }
                })
                .doOnError(throwable -> operation(false))
                .subscribe(new EmptyObserver<>());
    }


    /** Tells the dialog, if it is still there, whether the operation went through. */
    private void operation(boolean success) {
        SelectSucessInterface view = cacheRef.get();
        if (view != null) {
            view.operation(success);
        }
    }

    /**
     * 移除已点歌曲
     */
    public void removeSong(SongOperationBO songOperationBO) {
        selectSucessSongModel.removeSong(songOperationBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(songChooseDTOBaseDTO -> {
                    // Same pattern as topSong: a non-200 code skips the success steps and leads to
                    // operation(false).
                    if (songChooseDTOBaseDTO.getCode() != 200) {
                        throw new TimeoutException(songChooseDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(stringBaseDTO -> operation(true))
                .doOnNext(songChooseDTOBaseDTO -> EventBus.getDefault().post(EvenBusBO.builder().key("remove_song_sucess").build()))
                .doOnNext(songChooseDTOBaseDTO -> {
                    if (cacheRef.get() != null) {
                        // The uuid handed back comes from the request object, not from the
                        // response.
                        cacheRef.get().removeSong(songOperationBO.getUuid());
                    }
                })
                .doOnError(throwable -> operation(false))
                .subscribe(new EmptyObserver<>());
    }

}
