/*
 * Wraps the two HTTP calls the top-up dialog needs, fetching recharge options and placing a
 * recharge, and returns each as an Observable for the presenter to schedule and subscribe to.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.RechargeBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.RechargeConfigDTO;
import com.cloud.partner.campus.dto.RechargeDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

public class CampusCurrencyTopUpDialogModel extends MvpModel {
    public Observable<BaseDTO<RechargeConfigDTO>> getRechargeConfig() {
        // The options are requested as page 1 with a page size of 30, and the builder goes through
        // bean2Map.
        GlobalBO globalBO = GlobalBO.builder().page_index("1").page_size("30").build();
        return getHttpService().getRechargeConfig(bean2Map(globalBO));
    }

    public Observable<BaseDTO<RechargeDTO>> recharge(RechargeBO rechargeBO) {
        // Unlike the config call, the recharge request body goes through createRequest rather than
        // bean2Map.
        return getHttpService().recharge(createRequest(rechargeBO));
    }
}
