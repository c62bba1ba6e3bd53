/*
 * Drives the recharge screen: it fetches the recharge options, and for a chosen amount it creates
 * an order and tells the view to pay it. Both calls run on the io scheduler and deliver on the
 * main thread.
 */
package com.cloud.partner.campus.personalcenter.wallet.recharge;

import android.widget.Toast;

import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.RechargeBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RechargePresenter extends BasePresenterImpl<RechargeContact.View, RechargeContact.Model> implements RechargeContact.Presenter {


    @Override
    protected RechargeContact.Model createModel() {
        return new RechargeModel();
    }

    @Override
    public void getRechargeConfig() {
        mModel.getRechargeConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> getView().setConfigList(response.getData().getConfig_data()))
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void toRecharge(int amount) {
        // The whole-number amount is the only field set on the request.
        RechargeBO rechargeBO = RechargeBO.builder()
                .recharge_amount(amount)
                .build();
        // A toast shows the server's message before toPay runs. The payment amount is turned into
        // a string by concatenation, so a value of 100 reaches the view as "100".
        mModel.recharge(rechargeBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> Toast.makeText(GymooApplication.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show())
                .doOnNext(response -> getView().toPay(response.getData().getOrder_no(), response.getData().getPayment_amount() + ""))
                .subscribe(new EmptyObserver<>());
    }
}
