/*
 * Groups the contracts for the VIP recharge flow: loading the options, then creating an order for
 * a chosen type.
 */
package com.cloud.partner.campus.personalcenter.vip;

import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.RechargeVipDTO;
import com.cloud.partner.campus.dto.RechargeVipOrderDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public class RechargeVipContact {

    interface Model extends IBaseModel {
        Observable<BaseDTO<RechargeVipDTO>> getRechargeVipConfig();

        Observable<BaseDTO<RechargeVipOrderDTO>> getRechargVipOrder(String type);

    }

    /**
     * Public, unlike Model and Presenter, because the activity in this package implements it; the
     * other two are package-private.
     */
    public interface View extends IBaseView {
        void setRechargeVip(RechargeVipDTO rechargeVipDTO);

        void setRechargVipOrder(RechargeVipOrderDTO rechargeVipOrderDTO);
    }

    interface Presenter extends IBasePresenter {
        void getRechargeVipConfig();

        void getRechargVipOrder(String type);
    }
}
