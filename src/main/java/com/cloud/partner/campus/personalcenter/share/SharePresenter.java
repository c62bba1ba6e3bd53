/*
 * Runs the share model's four requests on an io thread, switches to the main thread and passes
 * successful data to the view. Each chain ends in EmptyObserver, so these methods return at once
 * without waiting for the result.
 */
package com.cloud.partner.campus.personalcenter.share;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SharePresenter extends BasePresenterImpl<ShareContact.View, ShareContact.Model> implements ShareContact.Presenter {

    @Override
    protected ShareModel createModel() {
        return new ShareModel();
    }

    @Override
    public void getShareUrl() {
        // Fetches the share URL. On code 200 the view opens the poster dialog, and the response
        // message is shown as a toast for every response, whether or not it succeeded.
        mModel.getShareDTO()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(shareDTOBaseDTO -> {
                    if (shareDTOBaseDTO.getCode() == 200) {
                        getView().setUrl(shareDTOBaseDTO.getData());
                    }
                })
                .doOnNext(shareDTOBaseDTO -> getView().showToast(shareDTOBaseDTO.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void ongoingTask() {
        mModel.ongoingTask()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ongoingTask -> {
                    // Only code 200 updates the view, and any other code is dropped without
                    // feedback.
                    if (ongoingTask.getCode() == 200) {
                        // Goes from data through task to handle to reach the list the adapter
                        // shows.
                        getView().setOngoingTask(ongoingTask.getData().getTask().getHandle());
                    }
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void ongoingTaskFinish() {
        mModel.ongoingTaskFinish()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ongoingTask -> {
                    if (ongoingTask.getCode() == 200) {
                        // Same path as ongoingTask, but the result goes to the finished-task list.
                        getView().setOngoingTaskFinash(ongoingTask.getData().getTask().getHandle());
                    }
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void shareUserList() {
        mModel.shareUserList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(shareUserDTOBaseDTO -> {
                    // Passes the whole ShareUserDTO so the view can read both the total count and
                    // the rows.
                    if (shareUserDTOBaseDTO.getCode() == 200) {
                        getView().setShareUserList(shareUserDTOBaseDTO.getData());
                    }
                })
                .subscribe(new EmptyObserver());
    }
}
