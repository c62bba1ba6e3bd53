/*
 * Loads wallet-detail pages for the view. The page field holds the current page index and is
 * shared by all three request methods. The first load maps a bad code, no rows, or no network to
 * special views. Refresh resets the index, and load-more advances it, rolling back on failure.
 * Results are delivered on the main thread, and EmptyObserver absorbs errors once doOnError has
 * run.
 */
package com.cloud.partner.campus.personalcenter.wallet.detail;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

public class MyWalletDetailPresenter
        extends BasePresenterImpl<MyWalletDetailContact.View, MyWalletDetailContact.Model>
        implements MyWalletDetailContact.Presenter {

    @Override
    protected MyWalletDetailModel createModel() {
        return new MyWalletDetailModel();
    }

    @Override
    public void myWalletDetail() {
        // Uses the current page, which is 1 unless load-more has advanced it.
        mModel.myWalletDetail(GlobalBO.builder().page_index(page + "").build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(myWalletDetailDTOBaseDTO -> {
                    // Only a 200 response with at least one row passes. Any other case throws
                    // DataException, which skips setMyWalletDetail and reaches doOnError, where
                    // the empty-data view is shown.
                    if (myWalletDetailDTOBaseDTO.getCode() == 200 && !myWalletDetailDTOBaseDTO.getData().getRows().isEmpty()) {
                    } else {
                        throw new DataException(myWalletDetailDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(myWalletDTOBaseDTO -> getView().setMyWalletDetail(myWalletDTOBaseDTO.getData()))
                .doOnError(throwable -> {
                    if (throwable instanceof DataException) {
                        getView().showEmptyData();
                    } else if (throwable instanceof UnknownHostException) {
                        getView().showNoNetworkView();
                    }
                })
                .subscribe(new EmptyObserver());
    }

    private int page = 1;

    @Override
    public void updateMyWalletDetail() {
        // Resetting to 1 makes the next load-more request page 2.
        page = 1;
        mModel.myWalletDetail(GlobalBO.builder().page_index(page + "").build()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(myWalletDetailDTOBaseDTO -> getView().finishRefresh())
                .doOnNext(myWalletDTOBaseDTO -> getView().updateMyWalletDetail(myWalletDTOBaseDTO.getData()))
                .doOnError(throwable -> getView().finishRefresh())
                .subscribe(new EmptyObserver());
    }

    @Override
    public void addMorenMyWalletDetail() {
        // After a refresh, page is 1, so the first load-more requests page 2.
        page += 1;
        mModel.myWalletDetail(GlobalBO.builder().page_index(page + "").build()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(myWalletDetailDTOBaseDTO -> getView().finishLoadMore())
                .doOnNext(myWalletDTOBaseDTO -> getView().addMoreMyWalletDetail(myWalletDTOBaseDTO.getData()))
                .doOnError(throwable -> {
                    // Rolls back the increment so that a retry asks for the same page. For
                    // example, a failed request for page 3 leaves page at 2, and the next
                    // load-more asks for 3 again.
                    page -= 1;
                    getView().finishLoadMore();
                })
                .subscribe(new EmptyObserver());
    }
}
