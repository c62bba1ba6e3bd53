/*
 * Drives a feed screen's network actions (banners, the dynamic list and its search, follow and
 * unfollow, collect and uncollect, and the share link) as RxJava chains over the model that
 * createModel supplies through BasePresenterImpl. Each chain subscribes on the io scheduler and
 * switches to the Android main thread before touching getView(). It then checks the response code
 * and pushes rows or a success callback to the view. A failed check throws inside doOnNext, so the
 * later view update is skipped and the error flows to doOnError, which toasts the server message.
 * Results are consumed through side effects, so each chain ends with an EmptyObserver.
 */
package com.cloud.partner.campus.recreation.attention;

import android.content.Intent;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.BannerBO;
import com.cloud.partner.campus.bo.DynamicBO;
import com.cloud.partner.campus.bo.DynamicCollectBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.login.LoginActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

public class RecreationDefaultPresenter extends BasePresenterImpl<RecreationDefaultContact.View, RecreationDefaultModel> implements RecreationDefaultContact.Presenter {

    /**
     * Called by BasePresenterImpl to create the model held in mModel, which every request below
     * reads.
     */
    @Override
    protected RecreationDefaultModel createModel() {
        return new RecreationDefaultModel();
    }

    public void toSearch(String serarchContent) {

    }

    @Override
    public void getBanner(){
        // Requests banners with fixed scene_type and status filter values.
        BannerBO bannerBo = BannerBO.builder().scene_type("3").status("1").build();
        mModel.getBannerList(bannerBo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ktvRoomListDTOBaseDTO -> {
                    // Any code other than 200 becomes a DataException, so the setBanner step below
                    // never sees a failed response.
                    if (ktvRoomListDTOBaseDTO.getCode() != 200) throw new DataException(ktvRoomListDTOBaseDTO.getMessage());
                })
                .doOnNext(bannerDTOBaseDTO -> getView().setBanner(bannerDTOBaseDTO.getData().getRows()))
                .doOnError(throwable -> {
                    // Only DataException messages are toasted; other failures, such as transport
                    // errors, reach the observer without a toast.
                    if (throwable instanceof  DataException) getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void getDynamic(DynamicBO dynamicBO) {
        mModel.getDynamicList(dynamicBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(dynamicDTOBaseDTO -> {
                    // Only 401 is raised as an error here; any other code continues to the next
                    // step, which still guards against missing data.
                    if (dynamicDTOBaseDTO.getCode() == 401) throw new DataException(dynamicDTOBaseDTO.getMessage());
                })
                .doOnNext(dynamicDTOBaseDTO -> {
                    if (dynamicDTOBaseDTO.getData() != null)
                        getView().setDynamic(dynamicDTOBaseDTO.getData().getRows());
                })
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .doOnError(throwable -> {
                    // Both doOnError steps run in order: every error is toasted first, and a
                    // DataException, which in this chain only comes from a 401, also opens
                    // LoginActivity.
                    if (throwable instanceof  DataException) getView().startToActivity(new Intent(getView().getAct(),LoginActivity.class));
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void searchDynamicList(DynamicBO dynamicBO,String searchContent) {
        mModel.searchDynamicList(dynamicBO,searchContent).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(eventDTOBaseDTO -> {
                    // Non-200 codes abort the chain, so setSearchDynamic receives rows only from a
                    // successful response.
                    if (eventDTOBaseDTO.getCode() != 200) throw new DataException(eventDTOBaseDTO.getMessage());
                })
                .doOnNext(eventDTOBaseDTO ->getView().setSearchDynamic(eventDTOBaseDTO.getData().getRows()))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void follow(String user_id) {
        mModel.follow(user_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(dynamicDTOBaseDTO -> {
                    // A non-200 code is rethrown carrying the server message, which the doOnError
                    // below shows; followSuccess then does not run.
                    if (dynamicDTOBaseDTO.getCode() != 200) throw new TimeoutException(dynamicDTOBaseDTO.getMessage());
                })
                .doOnNext(dynamicDTOBaseDTO -> getView().followSuccess())
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void cancelFollow(String user_id) {
        mModel.cancelFollow(user_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(dynamicDTOBaseDTO -> {
                    // Same code check as follow: a failed response's message is toasted and
                    // cancelFollowSuccess is skipped.
                    if (dynamicDTOBaseDTO.getCode() != 200) throw new TimeoutException(dynamicDTOBaseDTO.getMessage());
                })
                .doOnNext(dynamicDTOBaseDTO -> getView().cancelFollowSuccess())
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void collect(DynamicCollectBO dynamicCollectBO) {
        mModel.collect(dynamicCollectBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(dynamicDTOBaseDTO -> {
                    // As in follow, collectDynamicSuccess is reached only for code 200.
                    if (dynamicDTOBaseDTO.getCode() != 200) throw new TimeoutException(dynamicDTOBaseDTO.getMessage());
                })
                .doOnNext(dynamicDTOBaseDTO -> getView().collectDynamicSuccess())
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void cancelCollect(DynamicCollectBO dynamicCollectBO) {
        mModel.cancelCollect(dynamicCollectBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(dynamicDTOBaseDTO -> {
                    // cancelDynamicCollectSuccess runs only when the code check passes.
                    if (dynamicDTOBaseDTO.getCode() != 200) throw new TimeoutException(dynamicDTOBaseDTO.getMessage());
                })
                .doOnNext(dynamicDTOBaseDTO -> getView().cancelDynamicCollectSuccess())
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void getShareUrl() {
        mModel.getShareDTO()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(shareDTOBaseDTO -> {
                    // The URL goes to the view only for code 200, while the next step toasts the
                    // response message whatever the code, so the message is shown on success too.
                    if (shareDTOBaseDTO.getCode() == 200){
                        getView().setUrl(shareDTOBaseDTO.getData());
                    }
                })
                .doOnNext(shareDTOBaseDTO -> getView().showToast(shareDTOBaseDTO.getMessage()))
                .subscribe(new EmptyObserver());
    }
}
