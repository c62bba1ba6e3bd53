/*
 * Loads pages of received gift records for one gift type and pushes them to the view. There are
 * three entry points: a plain load, a pull-to-refresh that resets to the first page, and a
 * load-more that advances a page counter shared by all three. Each request runs on the io
 * scheduler and delivers on the main thread. Side effects are chained doOnNext steps, so an
 * exception thrown in one step skips the later ones and goes straight to doOnError. A page of 10
 * or more rows keeps load-more on, and a shorter page turns it off.
 */
package com.cloud.partner.campus.personalcenter.wallet.gift.record;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

public class ReceivePresenter extends BasePresenterImpl<ReceiveContact.View, ReceiveContact.Model> implements ReceiveContact.Presenter {

    /**
     * One-based page number read by every request; only refresh sets it back to 1, and loadMore
     * moves it up and down.
     */
    private int page = 1;

    @Override
    protected ReceiveContact.Model createModel() {
        return new ReceiveModel();
    }

    @Override
    public void record(String gift_type_id) {
        // Uses the current page rather than resetting it, so if called after some load-mores it
        // asks for that later page; page_index is sent as a string.
        mModel.gitRecordList(GlobalBO.builder().page_index(page + "").build(), gift_type_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    // A non-200 code and an empty row list both become a DataException, which
                    // skips setting the list and makes doOnError show the empty view.
                    if (response.getCode() != 200 || response.getData().getRows().isEmpty()) {
                        throw new DataException(response.getMessage());
                    }
                })
                .doOnNext(response -> {
                    // Ten rows counts as a full page: 10 rows keeps load-more on, and 7 rows turns
                    // it off.
                    if (response.getData().getRows().size() >= 10) {
                        getView().setLoadMoreEnable(true);
                    } else {
                        getView().setLoadMoreEnable(false);
                    }
                })
                .doOnNext(response -> getView().setList(response.getData().getRows()))
                .doOnError(throwable -> {
                    // Errors other than these two leave the view unchanged.
                    if (throwable instanceof DataException) {
                        getView().showEmptyData();
                    } else if (throwable instanceof UnknownHostException) {
                        getView().showNoNetworkView();
                    }
                })
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void refresh(String gift_type_id) {
        // The reset comes before the request is built, so refresh always fetches page 1 and the
        // next loadMore asks for page 2.
        page = 1;
        // The refresh indicator is closed as the first step, so it stops even when the next step
        // throws.
        mModel.gitRecordList(GlobalBO.builder().page_index(page + "").build(), gift_type_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> getView().finshReresh())
                .doOnNext(response -> {
                    // An empty row list is not an error here: it reaches setUpdateList and clears
                    // the list, and since 0 is below 10, load-more is turned off.
                    if (response.getCode() != 200) {
                        throw new DataException(response.getMessage());
                    }
                    if (response.getData().getRows().size() >= 10) {
                        getView().setLoadMoreEnable(true);
                    } else {
                        getView().setLoadMoreEnable(false);
                    }
                })
                .doOnNext(response -> getView().setUpdateList(response.getData().getRows()))
                .doOnError(throwable -> {
                    // Closes the indicator again for failures in the request itself, where the
                    // first doOnNext never ran.
                    getView().finshReresh();
                    if (throwable instanceof DataException) {
                        // A failed refresh also blocks paging onward from stale data.
                        getView().setLoadMoreEnable(false);
                        getView().showEmptyData();
                    } else if (throwable instanceof UnknownHostException) {
                        getView().showNoNetworkView();
                    }
                })
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void loadMore(String gift_type_id) {
        // The page advances before the request, so the first load-more after a refresh asks for
        // page 2; a failed request steps it back.
        page++;
        mModel.gitRecordList(GlobalBO.builder().page_index(page + "").build(), gift_type_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> getView().finshLoadMore())
                .doOnNext(response -> {
                    // A short page, for example 4 rows, marks the end of the data; a full page
                    // leaves the load-more state as it was.
                    if (response.getData().getRows().size() < 10) {
                        getView().setLoadMoreEnable(false);
                    }
                })
                .doOnNext(response -> getView().setLoadMoreList(response.getData().getRows()))
                .doOnError(throwable -> {
                    // Undoes the advance made before the request, so the next load-more retries
                    // the same page.
                    page--;
                    getView().finshLoadMore();
                    if (throwable instanceof UnknownHostException) {
                        getView().showNoNetworkView();
                    }
                })
                .subscribe(new EmptyObserver<>());
    }
}
