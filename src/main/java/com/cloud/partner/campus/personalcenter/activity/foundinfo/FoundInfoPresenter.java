/*
 * Runs the detail, receive and verify requests on the io scheduler and handles results on the
 * Android main thread, so each view call happens on the UI thread. Each chain turns a response
 * whose code is not 200 into a TimeoutException carrying the server's message. doOnError then
 * shows that message as a toast. Only responses with code 200 reach the success callbacks.
 */
package com.cloud.partner.campus.personalcenter.activity.foundinfo;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.FoundInfoBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

public class FoundInfoPresenter extends BasePresenterImpl<FoundInfoContact.View, FoundInfoContact.Model> implements FoundInfoContact.Presenter {
    @Override
    protected FoundInfoContact.Model createModel() {
        return new FoundInfoModel();
    }

    @Override
    public void getFoundInfo(FoundInfoBO bo) {
        mModel.getFoundInfo(bo)
                .subscribeOn(Schedulers.io())//订阅 请求数据 事件 产生的线程
                .observeOn(AndroidSchedulers.mainThread())//观察Observable,接收事件,并在处理的线程,这里在主线程
                .doOnNext(dynamicDTOBaseDTO -> {
                    // Throwing here skips the next doOnNext, so setFoundInfo never gets the data
                    // of a failed response. Network errors take the same toast path with their own
                    // message.
                    if (dynamicDTOBaseDTO.getCode() != 200) {
                        throw new TimeoutException(dynamicDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(dynamicDTOBaseDTO -> getView().setFoundInfo(dynamicDTOBaseDTO.getData()))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void receiveFound(FoundInfoBO bo) {
        mModel.receiveFound(bo)
                .subscribeOn(Schedulers.io())//订阅 请求数据 事件 产生的线程
                .observeOn(AndroidSchedulers.mainThread())//观察Observable,接收事件,并在处理的线程,这里在主线程
                .doOnNext(dynamicDTOBaseDTO -> {
                    // receiveFoundSuccess runs only when this check passes, so a failed receive
                    // shows only a toast.
                    if (dynamicDTOBaseDTO.getCode() != 200) {
                        throw new TimeoutException(dynamicDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(dynamicDTOBaseDTO -> getView().receiveFoundSuccess())
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void verify(FoundInfoBO bo) {
        // The loading view is opened before the request starts, and each outcome closes it.
        // Success calls showLoadingSucess before verifySuccess, and any error calls
        // showLoadingFail before the toast.
        getView().showLoadingView(R.array.text_verifying, true);
        mModel.verify(bo)
                .subscribeOn(Schedulers.io())//订阅 请求数据 事件 产生的线程
                .observeOn(AndroidSchedulers.mainThread())//观察Observable,接收事件,并在处理的线程,这里在主线程
                .doOnNext(dynamicDTOBaseDTO -> {
                    if (dynamicDTOBaseDTO.getCode() != 200) {
                        throw new TimeoutException(dynamicDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(dynamicDTOBaseDTO -> {
                    getView().showLoadingSucess();
                    getView().verifySuccess();

                })
                .doOnError(throwable -> {
                    getView().showLoadingFail();
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }


}
