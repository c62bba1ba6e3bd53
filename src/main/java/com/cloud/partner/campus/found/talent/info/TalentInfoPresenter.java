/*
 * Runs the detail request on an IO thread and delivers the result to the view on the main thread,
 * turning server-side failures into toasts.
 */
package com.cloud.partner.campus.found.talent.info;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.TalentInfoBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

public class TalentInfoPresenter extends BasePresenterImpl<TalentInfoContact.View,TalentInfoContact.Model> implements TalentInfoContact.Presenter {

    @Override
    protected TalentInfoContact.Model createModel() {
        return new TalentInfoModel();
    }
    @Override
    public void getTalent(TalentInfoBO talentBO) {
        mModel.getTalent(talentBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(dynamicDTOBaseDTO -> {
                    // Any code other than 200 is thrown as a TimeoutException carrying the server
                    // message. This skips the next doOnNext, so the view is not filled, and the
                    // error handler toasts that message.
                    if (dynamicDTOBaseDTO.getCode() != 200) {
                        throw new TimeoutException(dynamicDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(dynamicDTOBaseDTO -> {
                    getView().setTalent(dynamicDTOBaseDTO.getData());
                })
                .doOnError(throwable -> {
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver<>());
    }
}
