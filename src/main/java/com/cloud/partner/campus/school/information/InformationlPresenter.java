/*
 * Loads one information item through InformationModel on the io scheduler and hands it to the view
 * on the Android main thread.
 */
package com.cloud.partner.campus.school.information;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InformationlPresenter extends BasePresenterImpl<InformationContact.View, InformationContact.Model>
        implements InformationContact.Presenter {
    @Override
    protected InformationContact.Model createModel() {
        return new InformationModel();
    }

    @Override
    public void getInformationCotent(String informationId) {
        // Only the response's data object is passed to the view. If the request fails, the view
        // gets a toast with the fixed network-error string instead of the error's own message, and
        // no content.
        mModel.getInformatonContent(informationId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(informationContentDTOBaseDTO -> getView().setInformationContent(informationContentDTOBaseDTO.getData()))
                .doOnError(throwable -> getView().showToast(R.string.text_network_error))
                .subscribe(new EmptyObserver<>());
    }
}
