/*
 * Drives the KTV room list. Each request runs on the io scheduler, is observed on the main thread,
 * and is checked and forwarded to the view in a chain of doOnNext steps, so a throw in one step
 * skips the later steps and reaches the doOnError handlers. The page field tracks paging, and
 * ktvRoomList keeps the first page for the view to restore after a search. Room entry is refused
 * while CachePesenter holds a room presenter, and otherwise needs a successful room lookup.
 */
package com.cloud.partner.campus.recreation.ktv;

import android.content.Intent;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.BannerBO;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.KtvRoomListDTO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.login.LoginActivity;
import com.cloud.partner.campus.recreation.ktv.ktvroom.KtvRoomAcitivy;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.util.CachePesenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class RecreationKtvPresenter extends BasePresenterImpl<RecreationKtvContact.View, RecreationKtvModel> implements RecreationKtvContact.Presenter {

    /**
     * Holds the last page requested: getRoomList resets it to 1, and getRomListMore moves it
     * forward, stepping back when a page is empty or fails.
     */
    private int page = 1;
    private List<KtvRoomListDTO.RowsBean> ktvRoomList = new ArrayList<>();

    @Override
    protected RecreationKtvModel createModel() {
        return new RecreationKtvModel();
    }

    @Override
    public void createKtv() {
        getView().createKtv();
    }

    @Override
    public void getRoomList() {
        page = 1;
        mModel.getRoomList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> getView().finishRefresh())
                .doOnNext(response -> {
                    // 401 and 40006 send the user to login and are filtered out below, so they
                    // neither throw nor touch the list. Any other non-200 code throws a
                    // DataException, whose message becomes a toast.
                    if (response.getCode() == 401 || response.getCode() == 40006) {
                        Intent intent = new Intent(getView().getAct(), LoginActivity.class);
                        getView().startToActivity(intent);
                    } else if (response.getCode() != 200) {
                        throw new DataException(response.getMessage());
                    }

                })
                .filter(response -> response.getCode() != 401 && response.getCode() != 40006)
                .doOnNext(response -> {
                    // The cache is replaced, not appended to, so it holds only the latest first
                    // page.
                    ktvRoomList.clear();
                    ktvRoomList.addAll(response.getData().getRows());
                })
                .doOnNext(response -> getView().updateRoomList(response.getData().getRows()))
                .doOnError(throwable -> {
                    if (throwable instanceof DataException) {
                        getView().showToast(throwable.getMessage());
                    }
                })
                .doOnError(throwable -> getView().finishRefresh())
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void getRomListMore() {
        // Incremented before the request so it names the page being fetched; the error handler
        // below undoes it.
        page++;
        mModel.getRoomList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> getView().finishLoadMore())
                .doOnNext(response -> getView().loadMoreRoomList(response.getData().getRows()))
                .doOnNext(response -> {
                    // An empty page steps back, so the next load-more retries the same index: page
                    // 1 loaded, page 2 returns 0 rows, page goes back to 1.
                    if (response.getData().getRows().size() == 0) {
                        page--;
                    }
                })
                .doOnNext(response -> {
                    // Fewer than 10 rows marks the end: 7 rows keeps page at 2 and sets no-more,
                    // while 10 rows leaves load-more on.
                    if (response.getCode() != 200 || response.getData().getRows().size() < 10) {
                        getView().setNotMore();
                    }
                })
                .doOnError(throwable -> {
                    if (throwable instanceof DataException) {
                        getView().showToast(throwable.getMessage());
                    }
                })
                .doOnError(throwable -> getView().finishLoadMore())
                .doOnError(throwable -> page--)
                .subscribe(new EmptyObserver<>());
    }


    @Override
    public void searchRoom(String searchContent) {
        // Search always asks for page 1 and changes neither page nor the cache, so restoring the
        // list later still has the first page.
        mModel.searchRoom(1, searchContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    if (response.getCode() != 200) {
                        // The TimeoutException only carries the server message into the toast
                        // below, which shows every error.
                        throw new TimeoutException(response.getMessage());
                    }
                })
                .doOnNext(response -> getView().updateSearchRoomList(response.getData().getRows()))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public List<KtvRoomListDTO.RowsBean> getOgrList() {
        // Returns the presenter's own list object, which the next getRoomList clears and refills.
        return ktvRoomList;
    }


    @Override
    public void getBanner() {
        BannerBO bannerBo = BannerBO.builder()
                .scene_type("5")
                .status("1")
                .build();
        mModel.getBannerList(bannerBo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    if (response.getCode() != 200) {
                        throw new TimeoutException(response.getMessage());
                    }
                })
                .doOnNext(response -> getView().setBanner(response.getData().getRows()))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void addRoom(ToRoomBO toRoomBO) {
        // While CachePesenter holds a room presenter, only a message is shown and no lookup is
        // made.
        if (CachePesenter.ktvRoomPresenter != null) {
            getView().showToast(mModel.getString(R.string.text_exit_room_message));
        } else {
            mModel.getRoomInfo(toRoomBO.getUuid()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(response -> {
                        if (response.getCode() != 200) {
                            throw new DataException(response.getMessage());
                        }
                    })
                    .doOnNext(response -> {
                        // A lookup that answers 200 but whose status is not 1 is refused, and the
                        // server's status text is shown as a toast.
                        if (response.getData().getStatus() != 1) {
                            throw new DataException(response.getData().getStatus_text());
                        }
                    })
                    .doOnNext(response -> {
                        Intent intent = new Intent(getView().getAct(), KtvRoomAcitivy.class);
                        intent.putExtra("to_room_bean", toRoomBO);
                        getView().startToActivity(intent);
                    })
                    .doOnError(throwable -> {
                        if (throwable instanceof DataException) {
                            getView().showToast(throwable.getMessage());
                        }
                    })
                    .subscribe(new EmptyObserver<>());
        }
    }
}
