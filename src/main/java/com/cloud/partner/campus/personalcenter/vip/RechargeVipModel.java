/*
 * Supplies the VIP recharge observables from the HTTP service. The options request has no
 * parameters. The order request sends only the chosen type.
 */
package com.cloud.partner.campus.personalcenter.vip;

import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.RechargeVipBO;
import com.cloud.partner.campus.dto.RechargeVipDTO;
import com.cloud.partner.campus.dto.RechargeVipOrderDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

public class RechargeVipModel extends MvpModel implements RechargeVipContact.Model {

    @Override
    public Observable<BaseDTO<RechargeVipDTO>> getRechargeVipConfig() {
        return getHttpService().getRechargVip();
    }

    @Override
    public Observable<BaseDTO<RechargeVipOrderDTO>> getRechargVipOrder(String type) {
        // The type is wrapped in a RechargeVipBO and passed through createRequest before it is
        // sent.
        return getHttpService().getRechargVipOrder(createRequest(RechargeVipBO.builder().type(type).build()));
    }
}
