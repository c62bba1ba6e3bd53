/*
 * Declares the MVP contract for the order detail screen. The presenter calls the View's success
 * callbacks with the orderId an action was sent for, and the screen triggers the Presenter
 * operations. The Model turns request objects built by the presenter into RxJava Observables of
 * BaseDTO responses, and the presenter reads code, message or data from them.
 */
package com.cloud.partner.campus.personalcenter.order.info;

import com.cloud.partner.campus.bo.CancleOrderBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.OrderPayBO;
import com.cloud.partner.campus.bo.OredrListBO;
import com.cloud.partner.campus.bo.UpdateOrderBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.CancelReasonDTO;
import com.cloud.partner.campus.dto.OrderInfoDTO;
import com.cloud.partner.campus.dto.ServiceOrderDTO;
import com.cloud.partner.campus.dto.WxPayDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public class OrderInfoContact {

    /**
     * Each success callback gets the orderId of the order its request concerned, so the screen can
     * update that order.
     */
    public interface View extends IBaseView {

        void cancleOrderSucess(String orderId);

        void confirmOrderSucess(String orderId);

        void confirmCompleteOrderSucess(String orderId);

        void setOrderInfo(OrderInfoDTO orderInfo);

        void updateSuccess(String orderId);

        void confirmOrderGetSucess(String orderId);

        void paySuccess(String orderId);


    }

    /**
     * Except getCancelReason, these methods return nothing, and their results reach the screen
     * only through View callbacks.
     */
    interface Presenter extends IBasePresenter {

        void pay(String orderNo, String amount,String orderId);

        void orderInfo(String orderId);

        void cancleOrder(String orderId, int reason_id);

        void confirmOrder(String orderId);

        void confirmOrderGet(String orderId, String uuid);

        void confirmCompleteOrder(String orderId);

        void cancelReason();

        void updateOrder(String price, String orderId, String orderState);

        List<CancelReasonDTO> getCancelReason();
    }


    /**
     * Each method returns an Observable that the caller must subscribe to before anything happens.
     */
    interface Model extends IBaseModel {

        Observable<BaseDTO<WxPayDTO>> pay(OrderPayBO orderPayBO);

        Observable<BaseDTO<OrderInfoDTO>> orderInfo(String orderId);

        Observable<BaseDTO> confirmOrderGet(CancleOrderBO cancleOrderBO);

        Observable<BaseDTO<ServiceOrderDTO>> releaseOrderList(GlobalBO globalBO, OredrListBO oredrListBO);

        Observable<BaseDTO> cancleOrder(CancleOrderBO cancleOrderBO);

        Observable<BaseDTO> confirmOrder(CancleOrderBO cancleOrderBO);

        Observable<BaseDTO> confirmCompleteOrder(CancleOrderBO cancleOrderBO);

        /**
         * The data is the list of reasons a user can pick when cancelling.
         */
        Observable<BaseDTO<List<CancelReasonDTO>>> cancelReason();

        Observable<BaseDTO> updateOrder(UpdateOrderBO updateOrderBO);
    }


}
