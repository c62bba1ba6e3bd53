/*
 * Requests the agreement on an IO thread, then on the main thread unwraps the reply's data and
 * passes its agreement string and then its services string to the view. A null data field ends the
 * stream with an error in map, since RxJava 2 rejects null values.
 */
package com.cloud.partner.campus.login;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AgreementPresenter extends BasePresenterImpl<AgreementContact.View, AgreementModel> implements AgreementContact.Presenter {
    @Override
    protected AgreementModel createModel() {
        return new AgreementModel();
    }

    @Override
    public void getAgreement() {
        mModel.getAgreement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(agreementDTOBaseDTO -> agreementDTOBaseDTO.getData())
                .doOnNext(agreementDTO -> getView().setAgreement(agreementDTO.getAgreement()))
                .doOnNext(agreementDTO -> getView().setService(agreementDTO.getServices()))
                .subscribe(new EmptyObserver());
    }
}
