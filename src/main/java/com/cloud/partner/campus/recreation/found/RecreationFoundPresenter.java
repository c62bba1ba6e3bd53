/*
 * Drives the discovery screen: each method asks RecreationFoundModel for data or an action, runs
 * the request on the io scheduler, moves results to the Android main thread and then hands them to
 * the view. Every chain except getShareUrl checks the response code before touching the view, so a
 * non-200 response ends the stream as an error and the success step is skipped. Chains are started
 * by subscribing with an EmptyObserver, and the view is updated from the doOn steps.
 */
package com.cloud.partner.campus.recreation.found;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.BannerBO;
import com.cloud.partner.campus.bo.DynamicBO;
import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

public class RecreationFoundPresenter extends BasePresenterImpl<RecreationFoundContact.View, RecreationFoundModel> implements RecreationFoundContact.Presenter {

    @Override
    protected RecreationFoundModel createModel() {
        return new RecreationFoundModel();
    }

    @Override
    public void getBanner() {
        // The fixed filter strings scene_type "3" and status "1" are built into the request object
        // on every banner load.
        BannerBO bannerBo = BannerBO.builder().scene_type("3").status("1").build();
        // subscribeOn(io) runs the model call off the main thread; observeOn(mainThread) puts
        // every later doOnNext and doOnError on the main thread, where the view calls below run.
        mModel.getBannerList(bannerBo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
            // This check must stay the first doOnNext: throwing here stops the stream, so the next
            // step never passes a failed response's data to the view.
            if(response.getCode() != 200){
                // Banner failures raise DataException, the only error type the error step below
                // turns into a toast.
                throw new DataException(response.getMessage());
            }
        }).doOnNext(response -> {
            getView().setBanner(response.getData().getRows());
        }).doOnError(throwable -> {
            // Other errors, such as those from the model call itself, pass through this step
            // without a toast.
            if(throwable instanceof DataException) {
                getView().showToast(throwable.getMessage());
            }
        }).subscribe(new EmptyObserver());
    }

    @Override
    public void getDynamic(DynamicBO dynamicBO) {
        mModel.getDynamicList(dynamicBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
            if(response.getCode() != 200){
                // Here the error step toasts unconditionally, so errors raised by the model call
                // itself are also shown by their message, not only the server's non-200 messages.
                throw new TimeoutException(response.getMessage());
            }
        }).doOnNext(response -> {
            // Only the rows list from the response data goes to the view.
            getView().setDynamic(response.getData().getRows());
        }).doOnError(throwable -> getView().showToast(throwable.getMessage())).subscribe(new EmptyObserver());
    }

    @Override
    public void follow(String user_id) {
        // user_id goes to the model as is; on code 200 the view receives only a signal, not the
        // response body.
        mModel.follow(user_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
            if(response.getCode() != 200){
                throw new TimeoutException(response.getMessage());
            }
        }).doOnNext(response -> {
            getView().followSuccess();
        }).doOnError(throwable -> getView().showToast(throwable.getMessage())).subscribe(new EmptyObserver());
    }

    @Override
    public void cancelFollow(String user_id) {
        mModel.cancelFollow(user_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
            if(response.getCode() != 200){
                throw new TimeoutException(response.getMessage());
            }
        }).doOnNext(response -> {
            getView().cancelFollowSuccess();
        }).doOnError(throwable -> getView().showToast(throwable.getMessage())).subscribe(new EmptyObserver());
    }

    @Override
    public void collect(DynamicCollectBO dynamicCollectBO) {
        // Unlike the detail screen, collect and cancelCollect here call the dynamic-level success
        // callbacks whatever type the DynamicCollectBO carries.
        mModel.collect(dynamicCollectBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
            if(response.getCode() != 200){
                throw new TimeoutException(response.getMessage());
            }
        }).doOnNext(response -> {
            getView().collectDynamicSuccess();
        }).doOnError(throwable -> getView().showToast(throwable.getMessage())).subscribe(new EmptyObserver());
    }

    @Override
    public void cancelCollect(DynamicCollectBO dynamicCollectBO) {
        mModel.cancelCollect(dynamicCollectBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
            if(response.getCode() != 200){
                throw new TimeoutException(response.getMessage());
            }
        }).doOnNext(response -> {
            getView().cancelDynamicCollectSuccess();
        }).doOnError(throwable -> getView().showToast(throwable.getMessage())).subscribe(new EmptyObserver());
    }

    @Override
    public void searchDynamicList(DynamicBO dynamicBO, String searchContent) {
        // A non-200 code is raised as a TimeoutException carrying the server message, and
        // doOnError shows that message as a toast.
        mModel.searchDynamicList(dynamicBO, searchContent).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
            if(response.getCode() != 200){
                throw new TimeoutException(response.getMessage());
            }
        }).doOnNext(response -> {
            // Search results go to setSearchDynamic, a separate view callback from setDynamic.
            getView().setSearchDynamic(response.getData().getRows());
        }).doOnError(throwable -> getView().showToast(throwable.getMessage())).subscribe(new EmptyObserver());
    }

    @Override
    public void getShareUrl() {
        mModel.getShareDTO().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
            // setUrl runs only on code 200, while the next step toasts the server message for
            // every response, success included.
            if(response.getCode() == 200){
                getView().setUrl(response.getData());
            }
        }).doOnNext(response ->  getView().showToast(response.getMessage())).subscribe(new EmptyObserver());
    }
}
