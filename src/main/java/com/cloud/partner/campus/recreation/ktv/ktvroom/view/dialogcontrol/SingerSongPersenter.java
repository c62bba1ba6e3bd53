/*
 * Presenter for one singer's song list and for requesting songs: it pages through that singer's
 * songs with AddSongModel, 20 per page, and submits a song request for a room. The page field is
 * shared. getSong resets it to 1, while loadMoreList advances it before the request and rolls it
 * back on error. Non-200 responses are thrown as DataException and their messages are toasted;
 * other errors show no toast.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol;

import android.widget.Toast;

import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.SongListBO;
import com.cloud.partner.campus.bo.SongOperationBO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.AddSongModel;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.EventBus;

public class SingerSongPersenter {

    /**
     * Index of the last page requested. getSong sets it to 1 and loadMoreList increments it,
     * decrementing it again if that load fails.
     */
    private int page = 1;
    private AddSongModel addSongModel = new AddSongModel();
    private SoftReference<SingerSongListView> cacheRef;

    public SingerSongPersenter(SingerSongListView singerSongListView) {
        this.cacheRef = new SoftReference<>(singerSongListView);
    }

    /**
     * 获取歌曲列表
     *
     * @param singName
     */
    public void getSong(String singName) {
        // Every list request filters by status 1 along with the singer name.
        SongListBO songListBO = SongListBO.builder()
                .singer_name(singName)
                .status("1")
                .build();
        // Resetting here restarts paging, so a later loadMoreList asks for page 2 of the new
        // singer.
        page = 1;
        GlobalBO globalBO = GlobalBO.builder().page_index("" + page).page_size("20").build();

        addSongModel.songList(songListBO, globalBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(songListDTOBaseDTO -> {
                    if (songListDTOBaseDTO.getCode() != 200) {
                        // Throwing skips setSongList and goes to doOnError, which toasts only
                        // DataException messages.
                        throw new DataException(songListDTOBaseDTO.getMessage());
                    }
                    cacheRef.get().setSongList(songListDTOBaseDTO.getData().getRows());
                })
                .doOnError(throwable -> {
                    if (throwable instanceof DataException) {
                        Toast.makeText(GymooApplication.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
                .subscribe(new EmptyObserver<>());
    }


    /**
     * 获取更多歌曲列表
     *
     * @param singName
     */
    public void loadMoreList(String singName) {
        // The page is advanced before the request. For example, after getSong it goes from 1 to 2,
        // and a failure brings it back to 1, so the same page is requested next time.
        page = page + 1;
        SongListBO songListBO = SongListBO.builder()
                .singer_name(singName)
                .status("1")
                .build();
        GlobalBO globalBO = GlobalBO.builder().page_index("" + page).page_size(String.valueOf(20)).build();

        addSongModel.songList(songListBO, globalBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(songChooseDTOBaseDTO -> cacheRef.get().finishLoadMore())
                .doOnNext(songListDTOBaseDTO -> {
                    if (songListDTOBaseDTO.getCode() != 200) {
                        throw new DataException(songListDTOBaseDTO.getMessage());
                    }
                    cacheRef.get().loadMoren(songListDTOBaseDTO.getData().getRows());
                })
                .doOnNext(songListDTOBaseDTO -> {
                    // A page shorter than 20 rows is treated as the last one. For example, 13 rows
                    // triggers notMoreData, while exactly 20 rows leaves loading enabled until a
                    // later request returns fewer.
                    if (songListDTOBaseDTO.getData().getRows().size() < 20) {
                        cacheRef.get().notMoreData();
                    }
                })
                .doOnError(throwable -> {
                    // Rolling back keeps the counter on the last page that loaded. Calling
                    // finishLoadMore here also covers failures that happen before any response
                    // arrives.
                    page = page - 1;
                    cacheRef.get().finishLoadMore();
                    if (throwable instanceof DataException) {
                        Toast.makeText(GymooApplication.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
                .subscribe(new EmptyObserver<>());
    }


    /**
     * 歌曲点播
     *
     * @param roomId
     * @param songId
     */
    public void addSong(String roomId, String songId, String songName, String sing) {

        // songName and sing are not sent to the server; they only build the event text.
        SongOperationBO songOperationBO = SongOperationBO.builder()
                .room_id(roomId)
                .song_id(songId)
                .build();

        addSongModel.addSong(songOperationBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(songChooseDTOBaseDTO -> {
                    if (songChooseDTOBaseDTO.getCode() != 200) {
                        throw new DataException(songChooseDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(songChooseDTOBaseDTO -> EventBus.getDefault().post(EvenBusBO.builder().key("add_song_sucess").t("《"+songName+"》"+sing).build()))
                .doOnNext(songChooseDTOBaseDTO -> EventBus.getDefault().post(EvenBusBO.builder().key("notice_all_UPDATE").build()))
                .doOnError(throwable -> {
                    if (throwable instanceof DataException) {
                        Toast.makeText(GymooApplication.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }).subscribe(new EmptyObserver<>());

    }
}
