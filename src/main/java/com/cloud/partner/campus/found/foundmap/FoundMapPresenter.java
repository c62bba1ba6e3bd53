/*
 * Fetches the found-items list for the map screen, running the request on an IO thread and
 * handling the result on the main thread, where the status code decides whether the rows reach the
 * view, the user goes to login, or a message is shown.
 */
package com.cloud.partner.campus.found.foundmap;

import android.content.Intent;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.FoundBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.login.LoginActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FoundMapPresenter extends BasePresenterImpl<FoundMapContact.View, FoundMapContact.Model> implements FoundMapContact.Presenter {

    @Override
    protected FoundMapContact.Model createModel() {
        return new FoundMapModel();
    }

    @Override
    public void getFound(FoundBO foundBO) {
        mModel.getFoundList(foundBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(foundDTOBaseDTO -> {
                    // Code 40006 opens login, then the throw turns the response into an error so
                    // later steps skip it and the toast shows its message; this must precede the
                    // 200 check or the redirect would never run.
                    if (foundDTOBaseDTO.getCode() == 40006) {// back to the login screen
                        getView().startToActivity(new Intent(getView().getAct(), LoginActivity.class));
                        throw new DataException(foundDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(dynamicDTOBaseDTO -> {
                    // For example, code 500 throws here, so setFoundList is skipped and only the
                    // toast appears.
                    if (dynamicDTOBaseDTO.getCode() != 200) {
                        throw new DataException(dynamicDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(dynamicDTOBaseDTO -> getView().setFoundList(dynamicDTOBaseDTO.getData().getRows()))
                .doOnError(throwable -> {
                    if (throwable instanceof DataException) {
                        getView().showToast(throwable.getMessage());
                    }
                })
                .subscribe(new EmptyObserver());
    }
}
