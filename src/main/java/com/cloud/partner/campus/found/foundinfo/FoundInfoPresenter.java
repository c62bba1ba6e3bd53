/*
 * Runs each contract request on the IO scheduler and handles its reply on the Android main thread,
 * passing the data to the attached view. Every chain follows the same steps. A first doOnNext
 * turns any code other than 200 into a TimeoutException carrying the server message, which skips
 * the success step and reaches doOnError. A second doOnNext hands the data to the view. The two
 * posting actions, receiveFound and verify, also open a loading view before the request and close
 * it as success or failure. The subscriber is an EmptyObserver, so every view update happens
 * inside the side-effect operators.
 */
package com.cloud.partner.campus.found.foundinfo;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.FoundInfoBO;
import com.cloud.partner.campus.bo.TalentInfoBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

public class FoundInfoPresenter extends BasePresenterImpl<FoundInfoContact.View, FoundInfoContact.Model>
        implements FoundInfoContact.Presenter {

    @Override
    protected FoundInfoContact.Model createModel() {
        // Supplies the model that the methods below reach through mModel.
        return new FoundInfoModel();
    }

    @Override
    public void getTalent(TalentInfoBO bo) {
        mModel.getTalent(bo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    // 200 is the only success code. For any other code the server message becomes
                    // the exception text, so doOnError shows that message as a toast.
                    if (baseDTO.getCode() != 200) {
                        throw new TimeoutException(baseDTO.getMessage());
                    }
                })
                .doOnNext(baseDTO -> {
                    getView().setTalent(baseDTO.getData());
                })
                .doOnError(throwable -> {
                    // Network-layer errors reach this step too, so the toast may show a transport
                    // exception message rather than a server message.
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void getFoundInfo(FoundInfoBO bo) {
        mModel.getFoundInfo(bo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    if (baseDTO.getCode() != 200) {
                        throw new TimeoutException(baseDTO.getMessage());
                    }
                })
                .doOnNext(baseDTO -> {
                    getView().setFoundInfo(baseDTO.getData());
                })
                .doOnError(throwable -> {
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void receiveFound(FoundInfoBO bo) {
        // The loading view opens before subscribing and is closed on both paths below:
        // showLoadingSucess after a 200 reply, and showLoadingFail on any error, a non-200 code
        // included.
        getView().showLoadingView(R.array.text_posting, true);
        mModel.receiveFound(bo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    if (baseDTO.getCode() != 200) {
                        throw new TimeoutException(baseDTO.getMessage());
                    }
                })
                .doOnNext(baseDTO -> {
                    getView().showLoadingSucess();
                    getView().receiveFoundSuccess(baseDTO.getData());
                })
                .doOnError(throwable -> {
                    getView().showLoadingFail();
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void verify(FoundInfoBO bo) {
        // Uses the same loading pattern as receiveFound with the verifying text. No data is passed
        // on, so success only calls verifySuccess.
        getView().showLoadingView(R.array.text_verifying, true);
        mModel.verify(bo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    if (baseDTO.getCode() != 200) {
                        throw new TimeoutException(baseDTO.getMessage());
                    }
                })
                .doOnNext(baseDTO -> {
                    getView().showLoadingSucess();
                    getView().verifySuccess();
                })
                .doOnError(throwable -> {
                    getView().showLoadingFail();
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void getGetList(String uuid, int type, int currentPage, int size) {
        mModel.getGetList(uuid, type, currentPage, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    if (baseDTO.getCode() != 200) {
                        throw new TimeoutException(baseDTO.getMessage());
                    }
                    // A 200 reply with zero rows raises DataException, which doOnError turns into
                    // the empty-data view instead of a normal list update.
                    if (baseDTO.getCode() == 200 && baseDTO.getData().getRows().size() <= 0) {
                        throw new DataException("");
                    }
                })
                .doOnNext(baseDTO -> {
                    // Rows reach the view here only when at least one exists.
                    getView().setGetList(baseDTO.getData().getRows());
                })
                .doOnError(throwable -> {
                    // An empty list is pushed as well, so the view drops rows from an earlier
                    // page. A non-200 code shows the server message as a toast. Other errors
                    // change nothing on screen.
                    if (throwable instanceof DataException) {
                        getView().showEmptyData();
                        getView().setGetList(new ArrayList<>());
                    } else if (throwable instanceof UnknownHostException) {
                        // UnknownHostException comes from a failed host lookup, so it shows the
                        // no-network view rather than a toast.
                        getView().showNoNetworkView();
                    } else if (throwable instanceof TimeoutException) {
                        getView().showToast(throwable.getMessage());
                    }
                })
                .subscribe(new EmptyObserver());
    }
}
