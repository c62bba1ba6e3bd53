/*
 * Presenter for the discovery screens. Each method subscribes to a model Observable on the io
 * scheduler and delivers results on the main thread. It then runs doOnNext stages in order: a
 * check that throws, then a step that hands rows to the view. A throw in an earlier stage skips
 * the later ones and goes to doOnError, and EmptyObserver ends each chain.
 */
package com.cloud.partner.campus.found;

import android.content.Intent;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.BannerBO;
import com.cloud.partner.campus.bo.FoundBO;
import com.cloud.partner.campus.bo.FoundTypeBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.login.LoginActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

public class FoundPresenter extends BasePresenterImpl<FoundContact.View, FoundContact.Model> implements FoundContact.Presenter {
    @Override
    protected FoundContact.Model createModel() {
        return new FoundModel();
    }

    @Override
    public void getBanner(String scene_type) {
        // Banner requests always send status "1" next to the caller's scene type.
        BannerBO bannerBO = BannerBO.builder().scene_type(scene_type).status("1").build();
        mModel.getBannerList(bannerBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    // A non-200 code is rethrown as TimeoutException so its message reaches the
                    // toast. Here doOnError toasts every failure, network errors included, unlike
                    // getFound and getTypes.
                    if (response.getCode() != 200) {
                        throw new TimeoutException(response.getMessage());
                    }
                })
                .doOnNext(response -> {
                    getView().setBanner(response.getData().getRows());
                })
                .doOnError(throwable -> {
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void getFound(FoundBO foundBO) {
        mModel.getFoundList(foundBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    // Code 40006 first opens LoginActivity and then throws, so the 200 check and
                    // setFoundList are skipped and the server message is toasted.
                    if (response.getCode() == 40006) {
                        getView().startToActivity(new Intent(getView().getAct(), LoginActivity.class));
                        throw new DataException(response.getMessage());
                    }
                })
                .doOnNext(response -> {
                    if (response.getCode() != 200) {
                        // Any other non-200 code also becomes a DataException, so the row-setting
                        // stage below only runs for code 200.
                        throw new DataException(response.getMessage());
                    }
                })
                .doOnNext(response -> {
                    getView().setFoundList(response.getData().getRows());
                })
                .doOnError(throwable -> {
                    // Only DataException is toasted; other failures, such as transport errors,
                    // show nothing to the user.
                    if (throwable instanceof DataException){
                        getView().showToast(throwable.getMessage());
                    }
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void getTypes(FoundTypeBO foundTypeBO) {
        mModel.getTypes(foundTypeBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    if (response.getCode() != 200) {
                        // Same rule as getFound, but there is no redirect to login for this call.
                        throw new DataException(response.getMessage());
                    }
                })
                .doOnNext(response -> {
                    getView().setTypes(response.getData().getRows());
                })
                .doOnError(throwable -> {
                    if (throwable instanceof DataException){
                        getView().showToast(throwable.getMessage());
                    }
                })
                .subscribe(new EmptyObserver());
    }
}
