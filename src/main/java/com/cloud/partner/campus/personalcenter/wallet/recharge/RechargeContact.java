/*
 * Declares the recharge contract. The presenter loads the recharge options and submits a chosen
 * amount, and the model exposes both requests as Observables of BaseDTO. The view receives the
 * option list and, once an order is created, an order number and a payable amount for payment.
 */
package com.cloud.partner.campus.personalcenter.wallet.recharge;

import com.cloud.partner.campus.bo.RechargeBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.RechargeConfigDTO;
import com.cloud.partner.campus.dto.RechargeDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface RechargeContact {


    interface Presenter extends IBasePresenter {
        void getRechargeConfig();

        void toRecharge(int amount);

    }

    interface Model extends IBaseModel {
        Observable<BaseDTO<RechargeConfigDTO>> getRechargeConfig();

        Observable<BaseDTO<RechargeDTO>> recharge(RechargeBO rechargeBO);
    }

    interface View extends IBaseView {
        void setConfigList(List<RechargeConfigDTO.ConfigDataBean> configList);

        /**
         * The amount arrives as a string that the presenter builds from the response.
         */
        void toPay(String order_no, String amount);

    }
}
