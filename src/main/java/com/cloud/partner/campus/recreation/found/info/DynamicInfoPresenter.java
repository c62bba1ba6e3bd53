/*
 * Drives the dynamic detail screen: each method calls DynamicInfoModel on the io scheduler,
 * switches to the Android main thread, turns a non-200 code into an error and otherwise calls the
 * matching View callback. Errors of any kind are shown as a toast with their message. collect and
 * cancelCollect also post an event on the default EventBus for dynamic-level collects, so other
 * subscribers of that bus receive the event id.
 */
package com.cloud.partner.campus.recreation.found.info;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.bo.DynamicCommentBO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class DynamicInfoPresenter extends BasePresenterImpl<DynamicInfoContact.View, DynamicInfoModel> implements DynamicInfoContact.Presenter {
    @Override
    protected DynamicInfoModel createModel() {
        return new DynamicInfoModel();
    }

    @Override
    public void getComments(DynamicCommentBO dynamicBO) {
        // Order matters: the code check throws before the second doOnNext, so setComments never
        // receives the data of a failed response.
        mModel.getComments(dynamicBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
            if(response.getCode() != 200){
                throw new TimeoutException(response.getMessage());
            }
        }).doOnNext(response -> {
            // Only the rows list reaches the view.
            getView().setComments(response.getData().getRows());
        }).doOnError(throwable -> getView().showToast(throwable.getMessage())).subscribe(new EmptyObserver());
    }

    @Override
    public void sendComment(DynamicCommentBO dynamicBO) {
        // On success the view gets only a signal; this method does not reload the comments.
        mModel.sendComment(dynamicBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
            if(response.getCode() != 200){
                throw new TimeoutException(response.getMessage());
            }
        }).doOnNext(response -> {
            getView().sendCommentSuccess();
        }).doOnError(throwable -> getView().showToast(throwable.getMessage())).subscribe(new EmptyObserver());
    }

    @Override
    public void replyComment(DynamicCommentBO dynamicBO) {
        mModel.replyComment(dynamicBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
            if(response.getCode() != 200){
                throw new TimeoutException(response.getMessage());
            }
        }).doOnNext(response -> {
            getView().replyCommentSuccess();
        }).doOnError(throwable -> getView().showToast(throwable.getMessage())).subscribe(new EmptyObserver());
    }

    @Override
    public void collect(DynamicCollectBO dynamicCollectBO) {
        mModel.collect(dynamicCollectBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
            if(response.getCode() != 200){
                throw new TimeoutException(response.getMessage());
            }
        }).doOnNext(response -> {
            // The request type is compared with the string resource R.string.text_one, read
            // through the view's activity on the main thread; a match calls collectDynamicSuccess,
            // and anything else, including a null type, takes the collectSuccess branch.
            if(getView().getAct().getString(R.string.text_one).equals(dynamicCollectBO.getType())) {
                getView().collectDynamicSuccess();
                // The event carries the event id under the key "key_dynamic_like", so subscribers
                // must check that exact string; it is posted after the view callback, on the main
                // thread.
                EventBus.getDefault().post(EvenBusBO.builder().key("key_dynamic_like").t(dynamicCollectBO.getEvent_id()).build());
            }else{
                getView().collectSuccess();
            }
        }).doOnError(throwable -> getView().showToast(throwable.getMessage())).subscribe(new EmptyObserver());
    }

    @Override
    public void cancelCollect(DynamicCollectBO dynamicCollectBO) {
        mModel.cancelCollect(dynamicCollectBO).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
            if(response.getCode() != 200){
                throw new TimeoutException(response.getMessage());
            }
        }).doOnNext(response -> {
            // Same type test as collect, so a cancel must carry the same type value as the collect
            // it undoes to reach the matching callback.
            if(getView().getAct().getString(R.string.text_one).equals(dynamicCollectBO.getType())) {
                getView().cancelDynamicCollectSuccess();
                // Subscribers must match the key "key_dynamic_cancle_like" character for
                // character; the event carries the event id.
                EventBus.getDefault().post(EvenBusBO.builder().key("key_dynamic_cancle_like").t(dynamicCollectBO.getEvent_id()).build());
            }else{
                getView().cancelCollectSuccess();
            }
        }).doOnError(throwable -> getView().showToast(throwable.getMessage())).subscribe(new EmptyObserver());
    }

    @Override
    public void follow(String user_id) {
        // user_id is forwarded to the model, which sends it as room_owner_id.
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
    public void getDynamicInfo(String event_id) {
        // event_id goes to the model, which sends it under the key "uuid".
        mModel.getDynamicInfo(event_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
            if(response.getCode() != 200){
                throw new TimeoutException(response.getMessage());
            }
        }).doOnNext(response -> {
            // The whole data object, not a rows list, is passed to setDynamicInfo.
            getView().setDynamicInfo(response.getData());
        }).doOnError(throwable -> getView().showToast(throwable.getMessage())).subscribe(new EmptyObserver());
    }

    @Override
    public void getShareUrl() {
        // The share request takes no parameters; the data comes from the model's getShareDTO.
        mModel.getShareDTO().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
            // The url is set only on 200, but the message is toasted for every response. Failures
            // are shown as a toast by doOnError.
            if(response.getCode() == 200){
                getView().setUrl(response.getData());
            }
        }).doOnNext(response ->  getView().showToast(response.getMessage())).doOnError(throwable -> getView().showToast(throwable.getMessage())).subscribe(new EmptyObserver());
    }
}
