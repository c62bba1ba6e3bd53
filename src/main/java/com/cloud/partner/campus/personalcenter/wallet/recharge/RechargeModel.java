/*
 * Builds the two recharge requests on the HTTP service inherited from MvpModel, each through a
 * different request helper.
 */
package com.cloud.partner.campus.personalcenter.wallet.recharge;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.RechargeBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.RechargeConfigDTO;
import com.cloud.partner.campus.dto.RechargeDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

public class RechargeModel extends MvpModel implements RechargeContact.Model {

    @Override
    public Observable<BaseDTO<RechargeConfigDTO>> getRechargeConfig() {
        // Asks for a single page of up to 30 configuration entries; no later pages are ever
        // requested.
        GlobalBO globalBO = GlobalBO.builder()
                .page_index("1")
                .page_size("30")
                .build();
        return getHttpService().getRechargeConfig(bean2Map(globalBO));
    }

    @Override
    public Observable<BaseDTO<RechargeDTO>> recharge(RechargeBO rechargeBO) {
        // The recharge body goes through createRequest, while the config query is flattened with
        // bean2Map.
        return getHttpService().recharge(createRequest(rechargeBO));
    }
}
