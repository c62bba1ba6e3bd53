/*
 * Presenter for the top-up dialog: it asks the model for recharge options and for a recharge
 * order, runs each request on the io scheduler, and handles each response on the Android main
 * thread by passing it to the view. The view is held through a SoftReference, so the presenter
 * does not keep it strongly reachable. The config path checks that reference for null before using
 * it. Each chain is started by subscribing an EmptyObserver.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol;

import android.widget.Toast;

import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.bo.RechargeBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;

public class CampusCurrencyTopUpDialogPersenter {

    private CampusCurrencyTopUpDialogModel campusCurrencyTopUpDialogModel = new CampusCurrencyTopUpDialogModel();
    /**
     * Soft reference to the dialog view; get() can return null once the view has been reclaimed.
     */
    private SoftReference<CampusCurrencyTopUpDialogView> cacheRef;

    public CampusCurrencyTopUpDialogPersenter(CampusCurrencyTopUpDialogView campusCurrencyTopUpDialogView) {
        this.cacheRef = new SoftReference<CampusCurrencyTopUpDialogView>(campusCurrencyTopUpDialogView);
    }

    /**
     * 获取充值价格
     */
    public void getRechargeConfig() {
        campusCurrencyTopUpDialogModel.getRechargeConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(payTopDTOBaseDTO -> {
                    // Nothing is pushed when the view is gone or the response carries no data.
                    CampusCurrencyTopUpDialogView view = cacheRef.get();
                    if (view != null && payTopDTOBaseDTO.getData() != null) {
                        view.setConfigList(payTopDTOBaseDTO.getData().getConfig_data());
                    }
                })
                .subscribe(new EmptyObserver<>());
    }


    /**
     * 充值
     *
     * @param amount
     */
    public void toRecharge(int amount) {
        RechargeBO rechargeBO = RechargeBO.builder()
                .recharge_amount(amount)
                .build();

        // On a response, the server message is toasted first. The view then gets the order number
        // and the payment amount, which is turned into a String by concatenating it with an empty
        // string.
        campusCurrencyTopUpDialogModel.recharge(rechargeBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(rechargeDTOBaseDTO -> Toast.makeText(GymooApplication.getContext(), rechargeDTOBaseDTO.getMessage(), Toast.LENGTH_SHORT).show())
                .doOnNext(rechargeDTOBaseDTO -> cacheRef.get().toPay(rechargeDTOBaseDTO.getData().getOrder_no(), "" + rechargeDTOBaseDTO.getData().getPayment_amount()))
                .subscribe(new EmptyObserver<>());
    }

}
