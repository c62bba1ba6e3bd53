package com.cloud.partner.campus.personalcenter.activity;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.CancleOrderBO;
import com.cloud.partner.campus.bo.FoundBO;
import com.cloud.partner.campus.bo.FoundInfoBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.CancelReasonDTO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * Holds the cancel reasons once a cancelReason response has arrived. getCancelReason returns this
 * list when it is already set.
 */
public class ActivityPresenter extends BasePresenterImpl<ActivityContact.View, ActivityContact.Model> implements ActivityContact.Presenter {
    private List<CancelReasonDTO> cancelReasonDTOS;

    @Override
    protected ActivityContact.Model createModel() {
        return new ActivityModel();
    }

    @Override
    public void getList(FoundBO bo) {
        mModel.getList(bo)
                .subscribeOn(Schedulers.io())//订阅 请求数据 事件 产生的线程
                .observeOn(AndroidSchedulers.mainThread())//观察Observable,接收事件,并在处理的线程,这里在主线程
                .doOnNext(taskDTOBaseDTO -> {
                    // An empty first page with code 200 is thrown as DataException so doOnError
                    // shows the empty view. Empty later pages still reach setList. A non-200
                    // response shows the server message as a toast.
                    if (taskDTOBaseDTO.getCode() != 200) {
                        throw new TimeoutException(taskDTOBaseDTO.getMessage());
                    }
                    if (taskDTOBaseDTO.getCode() == 200 && taskDTOBaseDTO.getData().getRows().size() <= 0 && "1".equals(bo.getPage_index())) {
                        throw new DataException("");
                    }
                })
                .doOnNext(serviceOrderDTOBaseDTO -> getView().setList(serviceOrderDTOBaseDTO.getData().getRows()))
                .doOnError(throwable -> {
                    // Errors other than these three types get no view update in this chain.
                    if (throwable instanceof DataException) {
                        getView().showEmptyData();
                    } else if (throwable instanceof UnknownHostException) {
                        getView().showNoNetworkView();
                    } else if (throwable instanceof TimeoutException) {
                        getView().showToast(throwable.getMessage());
                    }
                })
                .subscribe(new EmptyObserver());
    }


    @Override
    public void cancel(String orderId, int reason_id, int fromType, int type) {
        // The same reason_id fills both reason_id and cancel_reason_id.
        CancleOrderBO bo = CancleOrderBO.builder()
                .uuid(orderId)
                .reason_id(reason_id)
                .cancel_reason_id(reason_id)
                .build();
        mModel.cancel(bo, fromType, type)
                .subscribeOn(Schedulers.io())//订阅 请求数据 事件 产生的线程
                .observeOn(AndroidSchedulers.mainThread())//观察Observable,接收事件,并在处理的线程,这里在主线程
                .doOnNext(baseDTO -> getView().showToast(baseDTO.getMessage()))
                .doOnNext(baseDTO -> {
                    if (baseDTO.getCode() == 200) {
                        getView().cancleSucess(orderId);
                    }
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void cancelReason() {
        mModel.cancelReason()
                .subscribeOn(Schedulers.io())//订阅 请求数据 事件 产生的线程
                .observeOn(AndroidSchedulers.mainThread())//观察Observable,接收事件,并在处理的线程,这里在主线程
                .doOnNext(listBaseDTO -> cancelReasonDTOS = listBaseDTO.getData())
                .subscribe(new EmptyObserver());
    }

    @Override
    public List<CancelReasonDTO> getCancelReason() {
        // When nothing is cached, blockingFirst waits on the calling thread for the first response
        // and returns its data. The doOnNext stores that same data in the cache. A failed request
        // or an answer without data (which map refuses) gives an empty list.
        return cancelReasonDTOS == null ? mModel.cancelReason()
                .subscribeOn(Schedulers.io())//订阅 请求数据 事件 产生的线程
                .doOnNext(listBaseDTO -> cancelReasonDTOS = listBaseDTO.getData())
                .map(BaseDTO::getData).onErrorReturnItem(new ArrayList<>()).blockingFirst() : cancelReasonDTOS;
    }


    public void verify(FoundInfoBO bo) {
        // Opens the loading view. Both showLoadingSucess and showLoadingFail below close it.
        getView().showLoadingView(R.array.text_verifying, true);
        mModel.verify(bo)
                .subscribeOn(Schedulers.io())//订阅 请求数据 事件 产生的线程
                .observeOn(AndroidSchedulers.mainThread())//观察Observable,接收事件,并在处理的线程,这里在主线程
                .doOnNext(dynamicDTOBaseDTO -> {
                    if (dynamicDTOBaseDTO.getCode() != 200) {
                        // A non-200 code is thrown so doOnError runs, which shows the failure and
                        // toasts the server message.
                        throw new TimeoutException(dynamicDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(dynamicDTOBaseDTO -> getView().showLoadingSucess())
                .doOnError(throwable -> {
                    getView().showLoadingFail();
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }
}
