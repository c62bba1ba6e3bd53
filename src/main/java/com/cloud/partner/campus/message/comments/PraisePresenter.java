/*
 * Runs the three paged requests for the comments list and keeps the current page number in page,
 * which all three share. Each request subscribes on the io scheduler, observes on the main thread,
 * and subscribes with EmptyObserver, so errors end in the doOnError handlers. praiseList loads the
 * current page and routes empty or failed answers to placeholder views. refeshPraise starts over
 * at page 1 and replaces the list. loadMorePraise asks for the following page and appends it.
 */
package com.cloud.partner.campus.message.comments;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

public class PraisePresenter extends BasePresenterImpl<PraiseContact.View, PraiseContact.Model> implements PraiseContact.Presenter {

    /**
     * Only refeshPraise resets this to 1; praiseList sends whatever value it currently holds.
     */
    private int page = 1;

    @Override
    protected PraiseModel createModel() {
        return new PraiseModel();
    }

    @Override
    public void praiseList(String event_type) {
        // The page is sent as a string, so page 1 goes out as page_index "1".
        GlobalBO globalBO = GlobalBO.builder().page_index("" + page).build();
        mModel.praiseList(event_type,globalBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(fansListBaseDTO -> {
                    // A non-200 code or zero rows throws DataException, which skips the next step
                    // and shows the empty view. An UnknownHostException shows the no-network view.
                    // Any other error only reaches EmptyObserver.
                    if (fansListBaseDTO.getCode() != 200 || fansListBaseDTO.getData().getRows().isEmpty()) {
                        throw new DataException(fansListBaseDTO.getMessage());
                    }
                })
                .doOnNext(articleListDTOBaseDTO -> getView().setPraiseContact(articleListDTOBaseDTO.getData().getRows()))
                .doOnError(throwable -> {
                    if (throwable instanceof DataException) {
                        getView().showEmptyData();
                    } else if (throwable instanceof UnknownHostException) {
                        getView().showNoNetworkView();
                    }
                }).subscribe(new EmptyObserver());
    }

    @Override
    public void loadMorePraise(String event_type) {
        // The page is incremented before the request and stepped back if it fails. For example,
        // after the first page (1) the request asks for page 2.
        page++;
        GlobalBO globalBO = GlobalBO.builder().page_index("" + page).build();
        mModel.praiseList(event_type,globalBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(fansListBaseDTO -> getView().finshLoadMore())
                .doOnNext(praiseDOTBaseDTO -> {
                    if (praiseDOTBaseDTO.getCode() != 200 || praiseDOTBaseDTO.getData().getRows().isEmpty()) {
                        // The rows of a 200 answer are still passed to loadMore in the next step,
                        // even when this marks no more data.
                        getView().setNotMore();
                    }
                })
                .doOnNext(articleListDTOBaseDTO -> {
                    if (articleListDTOBaseDTO.getCode() == 200) {
                        getView().loadMore(articleListDTOBaseDTO.getData().getRows());
                    }
                })
                .doOnError(throwable -> {
                    // A network or parsing failure ends here. The spinner is stopped here too,
                    // since the first doOnNext never ran.
                    page--;
                    getView().finshLoadMore();
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void refeshPraise(String event_type) {
        // After several load-mores, say page 4, this returns to 1, so the next load-more asks for
        // page 2.
        page = 1;
        GlobalBO globalBO = GlobalBO.builder().page_index("" + page).build();
        mModel.praiseList(event_type,globalBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(fansListBaseDTO -> getView().finshRefresh())
                .doOnNext(articleListDTOBaseDTO -> {
                    // A non-200 answer leaves the current list as it is and shows no empty view;
                    // the spinner has already been stopped above.
                    if (articleListDTOBaseDTO.getCode() == 200) {
                        getView().refreshList(articleListDTOBaseDTO.getData().getRows());
                    }
                })
                .doOnError(throwable -> getView().finshRefresh())
                .subscribe(new EmptyObserver());
    }
}
