/*
 * MVP contract for the payment-success screen: the presenter takes an order number, the model
 * turns a request object into an observable server response wrapping PayInfoDTO, and the view
 * receives the unwrapped payment info.
 */
package com.cloud.partner.campus.personalcenter.setting.checkstand.paysucess;

import com.cloud.partner.campus.bo.OrderPayBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.PayInfoDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface PaySucessContact {
    interface View extends IBaseView {
        void setInfo(PayInfoDTO payInfoDTO);
    }

    interface Presenter extends IBasePresenter {
        void queryPay(String orderNo);
    }

    interface Model extends IBaseModel {
        Observable<BaseDTO<PayInfoDTO>> queryPay(OrderPayBO orderPayBO);
    }
}
