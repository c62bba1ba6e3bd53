/*
 * Connects the recharge screen to its model. Each call runs on the io scheduler and delivers its
 * result to the view on the main thread.
 */
package com.cloud.partner.campus.personalcenter.vip;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RechargeVipPresenter extends BasePresenterImpl<RechargeVipContact.View, RechargeVipContact.Model> implements RechargeVipContact.Presenter {

    @Override
    protected RechargeVipModel createModel() {
        return new RechargeVipModel();
    }

    @Override
    public void getRechargeVipConfig() {
        // The data is passed on without checking the response code; errors go straight to
        // EmptyObserver.
        mModel.getRechargeVipConfig()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(payTopDTOBaseDTO -> getView().setRechargeVip(payTopDTOBaseDTO.getData()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void getRechargVipOrder(String type) {
        // On success the view opens checkout; with no result, for example after an error, nothing
        // happens on screen.
        mModel.getRechargVipOrder(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(rechargeVipOrderDTOBaseDTO ->
                        getView().setRechargVipOrder(rechargeVipOrderDTOBaseDTO.getData()))
                .subscribe(new EmptyObserver());
    }
}
