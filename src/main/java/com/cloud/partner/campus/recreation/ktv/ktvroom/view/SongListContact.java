/*
 * Groups the three MVP roles for choosing KTV songs into one contract. The View receives singer
 * and song lists for first load, load-more and search, and is told when refresh and load-more end.
 * The Presenter has a request for each of these plus addSong. The Model returns RxJava Observables
 * of BaseDTO-wrapped results, taking a GlobalBO for the list calls and only a SongOperationBO for
 * adding a song.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.SongListBO;
import com.cloud.partner.campus.bo.SongOperationBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.SingerListDTO;
import com.cloud.partner.campus.dto.SongChooseDTO;
import com.cloud.partner.campus.dto.SongListDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface SongListContact {
    interface View extends IBaseView {
        void setSingerList(SingerListDTO singerListDTO);
        void setLoadMoreSingList(SingerListDTO singerListDTO);
        void setSearchSingList(SingerListDTO singerListDTO);
        void setSongList(SongListDTO songListDTO);
        void setLoadMoreSongList(SongListDTO songListDTO);
        void setSearchSongList(SongListDTO songListDTO);
        void finishLoadMore();
        void finishRefresh();

    }
    interface Presenter extends IBasePresenter{
        void singerList();
        void loadMoreSingList();
        void searchSing(String singName);
        /**
         * Only this first-page song request takes a region; the load-more and search requests take
         * a pageNo, passed as a String, instead.
         */
        void songList(String userId, String accid, String region, String singName,String keyword);
        void logMoreSongList(String userId, String accid, String singName,String keyword,String pageNo);
        void searchSong(String userId, String accid, String singName,String keyword,String pageNo);

        void addSong(String roomId, String uid, String houName, String song);
    }

    interface Model extends IBaseModel {
        Observable<BaseDTO<SingerListDTO>> singerList(GlobalBO globalBO);

        Observable<BaseDTO<SongListDTO>> songList(SongListBO songListBO, GlobalBO globalBO);
        Observable<BaseDTO<SongChooseDTO>> addSong(SongOperationBO songOperationBO);
    }
}
