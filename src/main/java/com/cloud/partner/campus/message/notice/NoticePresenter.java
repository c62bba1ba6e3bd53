/*
 * Drives the paged notice list for its view. All three actions request a page from the model on
 * the io scheduler and deliver it on the main thread. They share the page counter, which
 * noticeList reads, loadMore advances and refesh resets to 1. Load-more and refresh end their
 * view's spinner; the initial load shows an empty or no-network view instead.
 */
package com.cloud.partner.campus.message.notice;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

public class NoticePresenter extends BasePresenterImpl<NoitceContact.View, NoitceContact.Model> implements NoitceContact.Presenter {
    /**
     * One-based page index, sent as text; after two successful load-mores it is 3.
     */
    private int page = 1;

    @Override
    protected NoticeModel createModel() {
        return new NoticeModel();
    }

    @Override
    public void noticeList() {
        GlobalBO globalBO = GlobalBO.builder().page_index(page + "").build();
        mModel.chatList(globalBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(fansListBaseDTO -> {
                    // A non-200 code or an empty row list becomes a DataException, which skips
                    // setting the list and reaches doOnError as the empty state.
                    if (fansListBaseDTO.getCode() != 200 || fansListBaseDTO.getData().getRows().isEmpty()) {
                        throw new DataException(fansListBaseDTO.getMessage());
                    }
                })
                .doOnNext(articleListDTOBaseDTO -> getView().setNoticeList(articleListDTOBaseDTO.getData().getRows()))
                .doOnError(throwable -> {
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
        // The counter advances before the request and is rolled back if the request fails.
        page++;
        GlobalBO globalBO = GlobalBO.builder().page_index(page + "").build();
        mModel.chatList(globalBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(fansListBaseDTO -> getView().finshLoadMore())
                .doOnNext(praiseDOTBaseDTO -> {
                    // A failed or empty page marks the list as having no more data; the rows still
                    // reach the view on the next step.
                    if (praiseDOTBaseDTO.getCode() != 200 || praiseDOTBaseDTO.getData().getRows().isEmpty()) {
                        getView().setNotMore();
                    }
                })
                .doOnNext(articleListDTOBaseDTO -> getView().loadMore(articleListDTOBaseDTO.getData().getRows()))
                .doOnError(throwable -> {
                    // A failed request for page 3 leaves the counter back at 2, so the next pull
                    // asks for page 3 again.
                    page--;
                    getView().finshLoadMore();
                })
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void refesh() {
        // After this reset the next load-more asks for page 2; the response code is not checked
        // here, and any error only stops the refresh spinner.
        page = 1;
        GlobalBO globalBO = GlobalBO.builder().page_index(page + "").build();
        mModel.chatList(globalBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(fansListBaseDTO -> getView().finshRefresh())
                .doOnNext(articleListDTOBaseDTO -> getView().refreshList(articleListDTOBaseDTO.getData().getRows()))
                .doOnError(throwable -> getView().finshRefresh())
                .subscribe(new EmptyObserver<>());
    }
}
