/*
 * Loads share-user rows page by page and pushes them to the view. The three public methods share
 * one page counter: shareUserList requests whatever page it currently holds, update resets it to
 * 1, and addMore advances it before each request. Each request runs on the io scheduler and
 * reports to the view on the main thread. Non-200 codes become a DataException, which the error
 * handlers turn into view states.
 */
package com.cloud.partner.campus.personalcenter.share.sucess;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

public class ShareSucessUserPresenter extends BasePresenterImpl<ShareSucessContact.View, ShareSucessContact.Model> implements ShareSucessContact.Presenter {

    /**
     * Shared paging cursor. Example: a fresh presenter loads page 1, update() also asks for page
     * 1, and two addMore calls then ask for pages 2 and 3.
     */
    private int page = 1;

    @Override
    protected ShareSucessUserModel createModel() {
        return new ShareSucessUserModel();
    }

    @Override
    public void shareUserList() {
        // Uses the current page without resetting it, so on a fresh presenter this is page 1.
        mModel.shareUserList(GlobalBO.builder().page_index(page + "").build())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(shareUserDTOBaseDTO -> {
                    // An empty first page counts as an error, just like a non-200 code, so the
                    // view shows its empty state rather than an empty list.
                    if (shareUserDTOBaseDTO.getCode() != 200 || shareUserDTOBaseDTO.getData().getRows().isEmpty()) {
                        throw new DataException(shareUserDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(shareUserDTOBaseDTO -> getView().setShareUserList(shareUserDTOBaseDTO.getData().getRows()))
                // a full page of 10 rows means more may follow
                .doOnNext(shareUserDTOBaseDTO -> getView().isMore(shareUserDTOBaseDTO.getData().getRows().size() == 10))
                .doOnError(throwable -> {
                    // Only DataException and UnknownHostException change the view here; other
                    // errors go on to EmptyObserver and leave the view untouched.
                    if (throwable instanceof DataException) {
                        getView().showEmptyData();
                    } else if (throwable instanceof UnknownHostException) {
                        getView().showNoNetworkView();
                    }
                }).subscribe(new EmptyObserver());
    }


    @Override
    public void update() {
        // A refresh always restarts at the first page, so a later addMore continues from page 2.
        page = 1;
        mModel.shareUserList(GlobalBO.builder().page_index(page + "").build())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

                .doOnNext(shareUserDTOBaseDTO -> getView().finashUpdate())
                .doOnNext(shareUserDTOBaseDTO -> {
                    // Unlike shareUserList, an empty row list is not an error here and reaches
                    // view.update as is.
                    if (shareUserDTOBaseDTO.getCode() != 200) {
                        throw new DataException(shareUserDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(shareUserDTOBaseDTO -> getView().update(shareUserDTOBaseDTO.getData().getRows()))
                .doOnNext(shareUserDTOBaseDTO -> getView().isMore(shareUserDTOBaseDTO.getData().getRows().size() == 10))
                .doOnError(throwable -> {
                    // Network failures never reach the doOnNext steps, so the view is told the
                    // refresh finished from here as well.
                    getView().finashUpdate();
                    if (throwable instanceof DataException) {
                        getView().showEmptyData();
                    } else if (throwable instanceof UnknownHostException) {
                        getView().showNoNetworkView();
                    }
                }).subscribe(new EmptyObserver());
    }

    @Override
    public void addMore() {
        // Advanced before the call and not rolled back in the error handler below, which only sets
        // isMore(false).
        page++;
        mModel.shareUserList(GlobalBO.builder().page_index(page + "").build())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(shareUserDTOBaseDTO -> getView().finalshMore())
                .doOnNext(shareUserDTOBaseDTO -> {
                    if (shareUserDTOBaseDTO.getCode() != 200) {
                        throw new DataException(shareUserDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(shareUserDTOBaseDTO -> getView().addMore(shareUserDTOBaseDTO.getData().getRows()))
                .doOnNext(shareUserDTOBaseDTO -> getView().isMore(shareUserDTOBaseDTO.getData().getRows().size() == 10))
                .doOnError(throwable -> getView().isMore(false))
                .subscribe(new EmptyObserver());

    }
}
