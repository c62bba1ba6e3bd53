/*
 * Presenter that runs each model request on the io scheduler, delivers results on the Android main
 * thread and forwards the data to the view. Each chain checks the BaseDTO code first. Any code
 * other than 200 throws a TimeoutException carrying the server message, which skips the data
 * callback and reaches doOnError, where the message is shown as a toast. Subscribing with
 * EmptyObserver starts the request.
 */
package com.cloud.partner.campus.found.talent;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.FoundTypeBO;
import com.cloud.partner.campus.bo.TalentBO;
import com.cloud.partner.campus.bo.TalentInfoBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

public class TalentPresenter extends BasePresenterImpl<TalentContact.View, TalentContact.Model> implements TalentContact.Presenter {

    @Override
    protected TalentContact.Model createModel() {
        return new TalentModel();
    }

    @Override
    public void getTalent(TalentInfoBO bo) {
        mModel.getTalent(bo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    // This check must come before the data callback so a non-200 response never
                    // reaches setTalent.
                    if (baseDTO.getCode() != 200) {
                        throw new TimeoutException(baseDTO.getMessage());
                    }
                }).doOnNext(response -> getView().setTalent(response.getData()))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());

    }

    @Override
    public void getTalents(TalentBO bo) {
        mModel.getTalentList(bo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    // Same code check as getTalent; when it passes, only the rows of the response
                    // are handed to setTalents.
                    if (baseDTO.getCode() != 200) {
                        throw new TimeoutException(baseDTO.getMessage());
                    }
                }).doOnNext(response -> getView().setTalents(response.getData().getRows()))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void getTypes(FoundTypeBO bo) {
        mModel.getTypes(bo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    // Same code check; when it passes, the type rows go to setTypes, which adds a
                    // placeholder and opens the dialog.
                    if (baseDTO.getCode() != 200) {
                        throw new TimeoutException(baseDTO.getMessage());
                    }
                }).doOnNext(response -> getView().setTypes(response.getData().getRows()))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }


}
