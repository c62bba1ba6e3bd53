/*
 * Declares the MVP contract for the checkout screen. The View receives the payment outcome and the
 * wallet balance, the Model exposes the three server calls as RxJava Observables, and the
 * Presenter maps the screen's pay, status and balance requests onto them.
 */
package com.cloud.partner.campus.personalcenter.setting.checkstand.checkstand;

import com.cloud.partner.campus.bo.OrderPayBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.MyBalaceDTO;
import com.cloud.partner.campus.dto.QueryPayDTO;
import com.cloud.partner.campus.dto.WxPayDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface CheckstandContact {
    interface View extends IBaseView {

        /**
         * Called with true once the server confirms payment, and with false when status polling
         * ends without confirmation.
         */
        void queryPay(boolean isSucess);

        void setBlance(MyBalaceDTO myBalaceDTO);
    }

    interface Model extends IBaseModel {

        Observable<BaseDTO<WxPayDTO>> pay(OrderPayBO orderPayBO);

        Observable<BaseDTO<QueryPayDTO>> queryPay(OrderPayBO orderPayBO);

        Observable<BaseDTO<MyBalaceDTO>> myWalletDetail();
    }

    interface Presenter extends IBasePresenter{

        void pay(String orderId, boolean isWxPlay, boolean isCombination);

        void queryPay(String orderId,boolean isWxPlay);

        void myWalletDetail();
    }
}
