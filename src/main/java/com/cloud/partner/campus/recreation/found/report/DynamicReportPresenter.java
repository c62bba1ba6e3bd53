/*
 * Runs the report screen's requests on the io scheduler and handles their responses on the main
 * thread. Each chain throws on a non-200 code, so later doOnNext steps are skipped and doOnError
 * shows the message.
 */
package com.cloud.partner.campus.recreation.found.report;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.DynamicReportBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

public class DynamicReportPresenter extends BasePresenterImpl<DynamicReportContact.View, DynamicReportModel> implements DynamicReportContact.Presenter {

    @Override
    protected DynamicReportModel createModel() {
        return new DynamicReportModel();
    }

    @Override
    public void getReportTypes() {
        mModel.getReportTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    // Throwing here skips setReportType and sends the message to a toast, so the
                    // adapter keeps its current rows.
                    if (baseDTO.getCode() != 200) {
                        throw new TimeoutException(baseDTO.getMessage());
                    }
                })
                .doOnNext(baseDTO -> getView().setReportType(baseDTO.getData()))
                .doOnError(throwable ->
                        getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void report(DynamicReportBO dynamicReportBO) {
        // The loading view stays open until the success step or the error handler closes it.
        getView().showLoadingView(R.array.text_posting, true);
        mModel.report(dynamicReportBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    if (baseDTO.getCode() != 200) {
                        throw new TimeoutException(baseDTO.getMessage());
                    }
                })
                .doOnNext(baseDTO -> {
                    // The loading view is closed before reportSuccess, which opens the success
                    // dialog and then finishes the activity.
                    getView().showLoadingSucess();
                    getView().reportSuccess();
                })
                .doOnError(throwable -> {
                    getView().showLoadingFail();
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }
}
