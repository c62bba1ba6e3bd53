/*
 * Drives the payment-success screen by wrapping an order number in an OrderPayBO, running the
 * model's query on the IO scheduler and pushing the response's data to the view on the main
 * thread.
 */
package com.cloud.partner.campus.personalcenter.setting.checkstand.paysucess;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.OrderPayBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PaySucessPresenter extends BasePresenterImpl<PaySucessContact.View, PaySucessContact.Model> implements PaySucessContact.Presenter {
    @Override
    protected PaySucessContact.Model createModel() {
        return new PaySucessModel();
    }

    @Override
    public void queryPay(String orderNo) {
        mModel.queryPay(OrderPayBO.builder().order_no(orderNo).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(payInfoDTOBaseDTO -> getView().setInfo(payInfoDTOBaseDTO.getData()))
                .subscribe(new EmptyObserver());
    }
}
