/*
 * Forwards each checkout call to the shared HTTP service: payment creation wraps the OrderPayBO
 * with createRequest, the status check passes it through bean2Map, and the balance call takes no
 * arguments. Each method returns the service Observable without subscribing, leaving threading and
 * result handling to CheckstandPresenter.
 */
package com.cloud.partner.campus.personalcenter.setting.checkstand.checkstand;

import com.cloud.partner.campus.bo.OrderPayBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.MyBalaceDTO;
import com.cloud.partner.campus.dto.QueryPayDTO;
import com.cloud.partner.campus.dto.WxPayDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

public class CheckstandModel extends MvpModel implements CheckstandContact.Model {
    @Override
    public Observable<BaseDTO<WxPayDTO>> pay(OrderPayBO orderPayBO) {
        return getHttpService().payHelp(createRequest(orderPayBO));
    }

    @Override
    public Observable<BaseDTO<QueryPayDTO>> queryPay(OrderPayBO orderPayBO) {
        return getHttpService().queryPay(bean2Map(orderPayBO));
    }

    @Override
    public Observable<BaseDTO<MyBalaceDTO>> myWalletDetail() {
        return getHttpService().balance();
    }
}
