/*
 * Callbacks the top-up presenter calls on the main thread: one receives the list of recharge
 * options, the other gets an order number and price for payment.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol;

import com.cloud.partner.campus.dto.RechargeConfigDTO;

import java.util.List;

public interface CampusCurrencyTopUpDialogView {
    /**
     * 获取充值价格
     * @param list
     */
    void setConfigList(List<RechargeConfigDTO.ConfigDataBean> list);

    void toPay(String orderId, String price);
}
