/*
 * Loads song and singer lists for the add-song screen, runs keyword searches, pages through
 * results and submits a chosen song to a room. Each method builds request objects, calls an
 * Observable from mModel on an io thread and handles the reply on the main thread, where view
 * calls are made. A reply whose code is not 200 is turned into a TimeoutException carrying the
 * server message, which skips the remaining doOnNext steps and goes to doOnError, where the user
 * sees that message. The song list and the singer list share the one page counter, so any refresh
 * or load-more call on either list moves it.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view;

import android.widget.Toast;

import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.SongListBO;
import com.cloud.partner.campus.bo.SongOperationBO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class AddSongPresenter extends BasePresenterImpl<SongListContact.View, AddSongModel>
            implements SongListContact.Presenter{
    /**
     * Shared by every list call here. songList, singerList, searchSong and searchSing reset it to 1,
     * and the load-more calls advance it before requesting.
     */
    private int page = 1; //获取分页的第一页

    @Override
    protected AddSongModel createModel() {
        return new AddSongModel();
    }
    /**
     * 获取点歌列表
     * @param name 歌曲名
     * @param singer_name 歌手名
     * @param status 歌曲状态
     * @param is_hot 未使用
     * @param singer_id 歌手 id
     */
    @Override
    public void songList(String name, String singer_name, String status, String is_hot, String singer_id) {
        final SongListBO songListBO = SongListBO.builder().name(name).singer_name(singer_name).status(status).singer_id(singer_id).build();
        page = 1;
        GlobalBO globalBO = GlobalBO.builder().page_index("" + page).page_size("20").build();
            // finishRefresh runs before the code check, so the refresh indicator stops on any
            // reply. On a non-200 reply or a failed request, doOnError calls it again.
            mModel.songList(songListBO, globalBO).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(songListDTOBaseDTO -> getView().finishRefresh())
                    .doOnNext(songListDTOBaseDTO -> {
                        if (songListDTOBaseDTO.getCode() == 200) {
                            getView().setSongList(songListDTOBaseDTO.getData());
                        } else {
                            // Throwing here turns a non-200 reply into an error, so setSongList is
                            // skipped and doOnError shows the server message as a toast.
                            throw new TimeoutException(songListDTOBaseDTO.getMessage());
                        }
                    })
                    .doOnError(throwable -> {
                        getView().finishRefresh();
                        Toast.makeText(GymooApplication.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    })
                    .subscribe(new EmptyObserver());
    }

    @Override
    public void singerList() {
        page = 1;
        GlobalBO globalBO = GlobalBO.builder().page_index("" + page).page_size("20").build();
        // page is reset here, so this request starts from the first page.
        mModel.singerList(globalBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(songListDTOBaseDTO -> getView().finishRefresh())
                .doOnNext(singerListDTO -> {
                    // This check sits between finishRefresh and setSearchSingList, so a non-200
                    // reply leaves the list as it was, but the refresh indicator has already
                    // stopped.
                    if (singerListDTO.getCode() != 200) {
                        throw new TimeoutException(singerListDTO.getMessage());
                    }

                })
                .doOnNext(songListDTOBaseDTO -> getView().setSearchSingList(songListDTOBaseDTO.getData()))
                .doOnError(throwable -> {
                    getView().finishRefresh();
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());

    }

    /**
     * 添加歌曲
     * @param roomId
     * @param songId
     */

    @Override
    public void addSong(String roomId, String songId, String songName, String sing) {
        // Only room_id and song_id go to the server. songName and sing are used only to build the
        // text of the success event.
        mModel.addSong(SongOperationBO.builder().room_id(roomId).song_id(songId).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(songChooseDTOBaseDTO -> {
                    // On success, two EventBus events follow in order. The first is
                    // add_song_sucess with the title; for example, songName "Hello" and sing
                    // "Adele" give "《Hello》Adele". The second is notice_all_UPDATE, which has no
                    // payload.
                    if (songChooseDTOBaseDTO.getCode() != 200) {
                        throw new TimeoutException(songChooseDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(songChooseDTOBaseDTO -> EventBus.getDefault().post(EvenBusBO.builder().key("add_song_sucess").t("《" + songName + "》" + sing).build()))
                .doOnNext(songChooseDTOBaseDTO -> EventBus.getDefault().post(EvenBusBO.builder().key("notice_all_UPDATE").build()))//通知己点列表刷新
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }


    @Override
    public void searchSong(String name, String singer_name, String status, String is_hot, String singer_id) {
        // Search puts only status in the song filter. The typed name goes out as keyword_search in
        // GlobalBO, and the request asks for up to 100 rows in one page.
        final SongListBO songListBO = SongListBO.builder().status(status).build();
        page = 1;
        GlobalBO globalBO = GlobalBO.builder().page_index("" + page).page_size("100").keyword_search(name).build();
        mModel.songList(songListBO, globalBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(songListDTOBaseDTO -> {
                    // No finishRefresh or finishLoadMore is called here, so a search leaves both
                    // indicators alone.
                    if (songListDTOBaseDTO.getCode() == 200) {
                        getView().setSearchSongList(songListDTOBaseDTO.getData());
                    } else {
                        throw new TimeoutException(songListDTOBaseDTO.getMessage());
                    }
                })
                .doOnError(throwable -> Toast.makeText(GymooApplication.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show())
                .subscribe(new EmptyObserver());
    }

    @Override
    public void searchSing(String name) {
        page = 1;
        // Singer search asks for one page of 50 rows matching name and shows the results through
        // setSingerList.
        GlobalBO globalBO = GlobalBO.builder().page_index("" + page).page_size("50").keyword_search(name).build();
        mModel.singerList(globalBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(singerListDTO -> {
                    if (singerListDTO.getCode() != 200) {
                        throw new TimeoutException(singerListDTO.getMessage());
                    }
                })
                .doOnNext(songListDTOBaseDTO -> getView().setSingerList(songListDTOBaseDTO.getData()))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void logMoreSongList(String name, String singer_name, String status, String is_hot, String singer_id) {
        final SongListBO songListBO = SongListBO.builder().name(name).singer_name(singer_name).status(status).singer_id(singer_id).build();
        // Advanced before the request and restored if it fails, so the next call asks for the
        // same page again.
        page++;
        // For example, after songList has set page to 1, this call asks for page_index "2" with 20
        // rows and appends them through setLoadMoreSongList.
        GlobalBO globalBO = GlobalBO.builder().page_index("" + page).page_size("20").build();
        mModel.songList(songListBO, globalBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(songListDTOBaseDTO -> getView().finishLoadMore())
                .doOnNext(songListDTOBaseDTO -> {
                    if (songListDTOBaseDTO.getCode() == 200) {
                        getView().setLoadMoreSongList(songListDTOBaseDTO.getData());
                    } else {
                        throw new TimeoutException(songListDTOBaseDTO.getMessage());
                    }
                })
                .doOnError(throwable -> {
                    // finishLoadMore is called here as well: a non-200 reply has already passed
                    // it, but a failed request never reached it.
                    page--;
                    getView().finishLoadMore();
                    Toast.makeText(GymooApplication.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void loadMoreSingList() {
        // Because the counter is shared with the song list, this continues from whichever list
        // call last set it. After singerList leaves page at 1, this call asks for "2".
        page ++;
        GlobalBO globalBO = GlobalBO.builder().page_index("" + page).page_size("20").build();
        mModel.singerList(globalBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(songListDTOBaseDTO -> getView().finishLoadMore())
                .doOnNext(singerListDTO -> {
                    if (singerListDTO.getCode() != 200) {
                        throw new TimeoutException(singerListDTO.getMessage());
                    }

                })
                .doOnNext(songListDTOBaseDTO -> getView().setLoadMoreSingList(songListDTOBaseDTO.getData()))
                .doOnError(throwable -> {
                    // If loading page 3 fails, page goes back to 2, so the next load-more asks for
                    // page 3 again.
                    page--;
                    getView().finishLoadMore();
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }
}
