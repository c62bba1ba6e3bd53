/*
 * Loads the gifts-given list page by page for GivingFragment. record shows the current page,
 * refresh resets to page 1 and replaces the rows, and loadMore fetches the next page and appends
 * it. All three share the page counter and treat 10 rows as a full page: 10 or more turns
 * load-more on, fewer turns it off. Requests run on io, and the view is updated on the main
 * thread.
 */
package com.cloud.partner.campus.personalcenter.wallet.gift.record;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

public class GivingPresenter extends BasePresenterImpl<GivingContact.View, GivingContact.Model> implements GivingContact.Presenter {
    /**
     * One-based index of the page last requested. For example, record asks for 1, two loadMore
     * calls reach 3, and refresh sets it back to 1.
     */
    private int page = 1;

    @Override
    protected GivingContact.Model createModel() {
        return new GivingModel();
    }

    @Override
    public void record(String gift_type_id) {
        // Sends the current page value, which is 1 unless loadMore has run before.
        mModel.gitRecordList(GlobalBO.builder().page_index(page + "").build(),gift_type_id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(giftRecordListDTOBaseDTO -> {
                    // An empty first page counts as a failure, so the empty view is shown instead
                    // of an empty list.
                    if (giftRecordListDTOBaseDTO.getCode() != 200 || giftRecordListDTOBaseDTO.getData().getRows().isEmpty()) {
                        throw new DataException(giftRecordListDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(giftRecordListDTOBaseDTO -> {
                    // A page of 10 rows turns load-more on; a page of 7 turns it off.
                    if (giftRecordListDTOBaseDTO.getData().getRows().size() >= 10) {
                        getView().setLoadMoreEnable(true);
                    } else {
                        getView().setLoadMoreEnable(false);
                    }
                })
                .doOnNext(giftRecordListDTOBaseDTO -> {
                    getView().setList(giftRecordListDTOBaseDTO.getData().getRows());
                })
                .doOnError(throwable -> {
                    // A bad code or no rows shows the empty view, an unknown host shows the
                    // no-network view, and any other error leaves the screen as it is.
                    if (throwable instanceof DataException) {
                        getView().showEmptyData();
                    } else if (throwable instanceof UnknownHostException) {
                        getView().showNoNetworkView();
                    }
                }).subscribe(new EmptyObserver<>());
    }

    @Override
    public void refresh(String gift_type_id) {
        page = 1;
        mModel.gitRecordList(GlobalBO.builder().page_index(page + "").build(),gift_type_id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(giftRecordListDTOBaseDTO -> {
                    // The spinner stops before the code check, so it also stops when the reply is
                    // rejected.
                    getView().finshReresh();
                })
                .doOnNext(giftRecordListDTOBaseDTO -> {
                    // Unlike record, an empty page here is not an error: load-more is turned off
                    // and the list is replaced with no rows.
                    if (giftRecordListDTOBaseDTO.getCode() != 200) {
                        throw new DataException(giftRecordListDTOBaseDTO.getMessage());
                    }
                    if (giftRecordListDTOBaseDTO.getData().getRows().size() >= 10) {
                        getView().setLoadMoreEnable(true);
                    } else {
                        getView().setLoadMoreEnable(false);
                    }
                }).doOnNext(giftRecordListDTOBaseDTO -> {
            getView().setUpdateList(giftRecordListDTOBaseDTO.getData().getRows());
        }).doOnError(throwable -> {
            // Also stops the spinner for errors raised before any reply arrives, such as network
            // failures; a DataException also turns load-more off and shows the empty view.
            getView().finshReresh();
            if (throwable instanceof DataException) {
                getView().setLoadMoreEnable(false);
                getView().showEmptyData();
            } else if (throwable instanceof UnknownHostException) {
                getView().showNoNetworkView();
            }
        }).subscribe(new EmptyObserver<>());
    }

    @Override
    public void loadMore(String gift_type_id) {
        // Incremented before the request, so page holds the page last asked for; a failed
        // request steps it back.
        page++;
        mModel.gitRecordList(GlobalBO.builder().page_index(page + "").build(),gift_type_id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(giftRecordListDTOBaseDTO -> {
                    // Stops the load-more spinner as soon as any reply arrives, before its rows
                    // are looked at.
                    getView().finshLoadMore();
                })
                .doOnNext(giftRecordListDTOBaseDTO -> {
                    // Fewer than 10 rows marks the last page; a full page leaves load-more on for
                    // another request.
                    if (giftRecordListDTOBaseDTO.getData().getRows().size() < 10) {
                        getView().setLoadMoreEnable(false);
                    }
                })
                .doOnNext(giftRecordListDTOBaseDTO -> {
                    getView().setLoadMoreList(giftRecordListDTOBaseDTO.getData().getRows());
                })
                .doOnError(throwable -> {
                    // Other than the no-network view for an unknown host, a failure only steps the
                    // page back and stops the spinner, keeping the rows already shown.
                    page--;
                    getView().finshLoadMore();
                    if (throwable instanceof UnknownHostException) {
                        getView().showNoNetworkView();
                    }
                }).subscribe(new EmptyObserver<>());
    }
}
