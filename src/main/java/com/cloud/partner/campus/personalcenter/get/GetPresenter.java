/*
 * Runs each model request on the io scheduler and delivers its outcome on the Android main thread
 * as calls on the attached view. For lists, a code-200 response with rows goes to setList. An
 * empty code-200 response is handled as the empty state. A non-200 code shows its message and ends
 * loading. An unknown host shows the no-network view, and any other error shows a toast and ends
 * loading.
 */
package com.cloud.partner.campus.personalcenter.get;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.dto.CancelReasonDTO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class GetPresenter extends BasePresenterImpl<GetContact.View, GetContact.Model> implements GetContact.Presenter {

    private List<CancelReasonDTO> cancelReasonDTOS;

    @Override
    protected GetContact.Model createModel() {
        return new GetModel();
    }

    @Override
    public void getList(String uuid, int type, int page) {
        mModel.getList(uuid, type, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(taskDTOBaseDTO -> {
                    // an empty page is routed to the error branch to show the empty state
                    if (taskDTOBaseDTO.getCode() == 200 && taskDTOBaseDTO.getData().getRows().size() <= 0) {
                        // Throwing inside doOnNext turns this response into an onError, so the
                        // next doOnNext never sees it. Only the exception type is checked below,
                        // never its message.
                        throw new DataException("");
                    }
                })
                .doOnNext(serviceOrderDTOBaseDTO -> {
                    // Runs for every response not rejected above; a response whose code is not 200
                    // shows its message and calls showErrorView, which ends the refresh or load-more
                    // animation without counting the page as loaded.
                    if (serviceOrderDTOBaseDTO.getCode() == 200) {
                        getView().setList(serviceOrderDTOBaseDTO.getData().getRows());
                    } else {
                        getView().showToast(serviceOrderDTOBaseDTO.getMessage());
                        getView().showErrorView();
                    }
                })
                .doOnError(throwable -> {
                    if (throwable instanceof DataException) {
                        getView().showEmptyData();
                        // The empty list lets the view end its refresh or load-more. In
                        // GetListActivity, past page 1 it also switches load-more to no more data.
                        getView().setList(new ArrayList<>());
                    } else if (throwable instanceof UnknownHostException) {
                        getView().showNoNetworkView();
                    } else {
                        getView().showToast(throwable.getMessage());
                        getView().showErrorView();
                    }
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void getUserOtherInfo(String uuid) {
        mModel.getOtherUserInfo(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(userInfoDTOBaseDTO -> getView().setUserInfo(userInfoDTOBaseDTO.getData()))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }
}
