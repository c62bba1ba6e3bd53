/*
 * Loads blind box records ten at a time for the record list, keeping the current page number in
 * one field shared by all three requests. record fetches the current page, refresh resets it to
 * one and replaces the list, and loadMore advances it and appends. Each request runs on the io
 * scheduler and delivers on the main thread. Each ends in an EmptyObserver, so results and errors
 * reach the view only through the doOnNext and doOnError steps.
 */
package com.cloud.partner.campus.personalcenter.wallet.box;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

public class BlindBoxRecordPresenter extends BasePresenterImpl<BlindBoxRecordListContact.View,BlindBoxRecordListContact.Model>  implements BlindBoxRecordListContact.Presenter {
    /**
     * One-based page number. refresh sets it to 1, and loadMore raises it and lowers it again on
     * error.
     */
    private int page=1;
    @Override
    protected BlindBoxRecordListContact.Model createModel() {
        return new BlindBoxRecordModel();
    }

    @Override
    public void record() {
        mModel.record(GlobalBO.builder().page_size("10").page_index(""+page).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(giftRecordListDTOBaseDTO -> {
                    // A non-200 code or an empty first page becomes a DataException, which skips
                    // the next step and shows the empty view instead.
                    if (giftRecordListDTOBaseDTO.getCode() != 200 || giftRecordListDTOBaseDTO.getData().getRows().isEmpty()) {
                        throw new DataException(giftRecordListDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(blindBoxRecordDTOBaseDTO -> {
                    getView().setBlindBoxRecord(blindBoxRecordDTOBaseDTO.getData().getRows());
                })
                .doOnError(throwable -> {
                    if (throwable instanceof DataException) {
                        // Only DataException and unknown-host errors change the view. Other errors
                        // pass on to the observer without any visible state.
                        getView().showEmptyData();
                    } else if (throwable instanceof UnknownHostException) {
                        getView().showNoNetworkView();
                    }
                }).subscribe(new EmptyObserver<>());
    }

    @Override
    public void refresh() {
        // Resetting first means a refresh after several load-mores asks for page one again, not
        // the last page loaded.
        page=1;
        mModel.record(GlobalBO.builder().page_size("10").page_index(""+page).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(blindBoxRecordDTOBaseDTO -> {
                    if (blindBoxRecordDTOBaseDTO.getCode() != 200) {
                        throw new DataException(blindBoxRecordDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(blindBoxRecordDTOBaseDTO -> {
                    // The refresh indicator stops before the rows are set. Unlike record, an empty
                    // page here is accepted and passed to the view as is.
                    getView().finshReresh();
                }).doOnNext(blindBoxRecordDTOBaseDTO -> {
                    getView().setRefreshBoxRecord(blindBoxRecordDTOBaseDTO.getData().getRows());
                })
                .doOnError(throwable -> {
                    // The refresh indicator is stopped on any error as well, before the error type
                    // is checked.
                    getView().finshReresh();
                    if (throwable instanceof DataException) {
                        getView().showEmptyData();
                    } else if (throwable instanceof UnknownHostException) {
                        getView().showNoNetworkView();
                    }
                })
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request. For example, with page 2 shown, the request
        // asks for page 3.
        page++;
        mModel.record(GlobalBO.builder().page_size("10").page_index(""+page).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(blindBoxRecordDTOBaseDTO -> {
                    // The load-more indicator is ended before the new rows are appended.
                    getView().finshLoadMore();
                }).doOnNext(blindBoxRecordDTOBaseDTO -> {
                    getView().setLoadMoreBoxRecord(blindBoxRecordDTOBaseDTO.getData().getRows());
                })
                .doOnError(throwable -> {
                    // Undoing the increment lets the next load-more retry the same page. If page 3
                    // fails, page returns to 2, and the next attempt asks for 3 again.
                    page--;
                    getView().finshLoadMore();
                })
                .subscribe(new EmptyObserver<>());
    }
}
