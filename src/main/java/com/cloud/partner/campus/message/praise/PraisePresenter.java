/*
 * Loads the praise list in pages and turns each response into view calls. The page field is
 * shared: praiseList requests the current page, loadMorePraise advances it first and rolls it back
 * on error, and refeshPraise resets it to 1. Requests run on the io scheduler and deliver on the
 * Android main thread, so view callbacks touch the UI from the main thread. The doOnNext steps run
 * in order, so a step that throws stops every step after it.
 */
package com.cloud.partner.campus.message.praise;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

public class PraisePresenter extends BasePresenterImpl<PraiseContact.View, PraiseContact.Model>
        implements PraiseContact.Presenter {
    /**
     * One-based page number; for example, after two successful load-mores it is 3.
     */
    private int page = 1;

    @Override
    public void praiseList(String  event_type) {
        // Uses page as it stands without resetting it, which on a fresh presenter means page_index
        // "1".
        GlobalBO globalBO= GlobalBO.builder().page_index(""+page).build();
        mModel.praiseList(event_type,globalBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(fansListBaseDTO -> {
                    // A non-200 code and an empty first page both count as no data; throwing here
                    // skips setPraiseContact and lands in doOnError.
                    if (fansListBaseDTO.getCode() != 200 || fansListBaseDTO.getData().getRows().isEmpty()) {
                        throw new DataException(fansListBaseDTO.getMessage());
                    }
                })
                .doOnNext(articleListDTOBaseDTO -> getView().setPraiseContact(articleListDTOBaseDTO.getData().getRows()))
                .doOnError(throwable -> {
                    // Missing data shows the empty view and an unresolved host shows the
                    // no-network view; other errors leave the view unchanged.
                    if (throwable instanceof DataException) {
                        getView().showEmptyData();
                    } else if (throwable instanceof UnknownHostException) {
                        getView().showNoNetworkView();
                    }
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void loadMorePraise(String  event_type) {
        // Advanced before the request, so from page 1 this asks for page_index "2".
        page=page+1;
        GlobalBO globalBO= GlobalBO.builder().page_index(""+page).build();
        mModel.praiseList(event_type,globalBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(fansListBaseDTO -> {
                    // The load-more spinner stops first, whatever the response holds.
                    getView().finshLoadMore();
                })
                .doOnNext(praiseDOTBaseDTO -> {
                    // An empty or non-200 page marks the end of the list; the next step still
                    // hands its rows to loadMore.
                    if (praiseDOTBaseDTO.getCode() != 200 ||praiseDOTBaseDTO.getData().getRows().isEmpty()){
                        getView().setNotMore();
                    }
                })
                .doOnNext(articleListDTOBaseDTO -> getView().loadMore(articleListDTOBaseDTO.getData().getRows()))
                .doOnError(throwable -> {
                    // Undoes the increment so the next pull asks for the same page again, for
                    // example going back to 1 so the retry requests 2.
                    page = page - 1;
                    getView().finshLoadMore();
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void refeshPraise(String  event_type) {
        // A refresh always restarts from the first page, so later load-mores continue from page 2.
        page=1;
        GlobalBO globalBO= GlobalBO.builder().page_index(""+page).build();
        mModel.praiseList(event_type,globalBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(fansListBaseDTO -> {
                    // Stops the refresh spinner before any check, so it ends even when the code is
                    // bad.
                    getView().finshRefresh();
                })
                .doOnNext(fansListBaseDTO -> {
                    if (fansListBaseDTO.getCode() != 200) {
                        throw new DataException(fansListBaseDTO.getMessage());
                    }
                })
                .doOnNext(articleListDTOBaseDTO -> getView().refreshList(articleListDTOBaseDTO.getData().getRows()))
                .doOnNext(articleListDTOBaseDTO -> {
                    // A successful but empty first page clears the list and then shows the empty
                    // view.
                    if (articleListDTOBaseDTO.getData().getRows().isEmpty()) {
                        getView().showEmptyData();
                    }
                })
                .doOnError(throwable -> {
                    // A bad code shows the empty view. Any other error, such as a network failure,
                    // never reached the first doOnNext, so the spinner is stopped here instead.
                    if (throwable instanceof DataException) {
                        getView().showEmptyData();
                    } else {
                        getView().finshRefresh();
                    }
                })
                .subscribe(new EmptyObserver());
    }


    @Override
    protected PraiseModel createModel() {
        return new PraiseModel();
    }
}
