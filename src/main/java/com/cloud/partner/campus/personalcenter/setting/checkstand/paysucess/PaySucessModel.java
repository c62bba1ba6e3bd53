/*
 * Backs the payment-success query by flattening the OrderPayBO into a field map with bean2Map,
 * handing it to the HTTP service's queryPayInfo call and returning that observable as is.
 */
package com.cloud.partner.campus.personalcenter.setting.checkstand.paysucess;

import com.cloud.partner.campus.bo.OrderPayBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.PayInfoDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

public class PaySucessModel extends MvpModel implements PaySucessContact.Model {
    @Override
    public Observable<BaseDTO<PayInfoDTO>> queryPay(OrderPayBO orderPayBO) {
        return getHttpService().queryPayInfo(bean2Map(orderPayBO));
    }
}
