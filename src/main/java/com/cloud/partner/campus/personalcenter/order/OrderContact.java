/*
 * Declares the view, presenter and model contracts for the order list screen. The model returns
 * RxJava observables of BaseDTO responses, each built from a request object. The presenter drives
 * list loading, paging and order actions such as cancel, confirm and pay. It reports back through
 * the view callbacks, which receive either order rows or a message string.
 */
package com.cloud.partner.campus.personalcenter.order;

import com.cloud.partner.campus.bo.CancleOrderBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.OrderPayBO;
import com.cloud.partner.campus.bo.OredrListBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.CancelReasonDTO;
import com.cloud.partner.campus.dto.ServiceOrderDTO;
import com.cloud.partner.campus.dto.WxPayDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public class OrderContact {
    interface View extends IBaseView {

        void setList(List<ServiceOrderDTO.RowsBean> data);

        void loadMoren(List<ServiceOrderDTO.RowsBean> data);

        void setLoadEnable(boolean b);


        void finashLoad();


        void finashUpdate();

        void cancleOrderSucess(String s);

        void updateList(List<ServiceOrderDTO.RowsBean> rows);

        void confirmOrderGetSucess(String string);

        void confirmCompleteOrderSucess(String msg);

        void confirmOrderSucess(String msg);

        void paySuccess(String obj);
    }

    interface Presenter extends IBasePresenter {

        /**
         * This call takes no arguments and returns nothing, so the reasons it fetches can reach
         * callers only through getCancelReason.
         */
        void cancelReason();

        List<CancelReasonDTO> getCancelReason();

        void orderList(int status);

        void loadMore(int status);

        void cancleOrder(String orderNo,int reason);

        void update(int odedrStatus);

        void confirmOrderGet(String orderNo, String type);

        void confirmCompleteOrder(String orderNo);

        void confirmOrder(String orderNo);

        void pay(String orderNo, String type, String couponsId);
    }

    interface Model extends IBaseModel {

        Observable<BaseDTO<ServiceOrderDTO>> orderList(GlobalBO globalBO, OredrListBO oredrListBO);

        Observable<BaseDTO> cancleOrder(CancleOrderBO cancleOrderBO);

        Observable<BaseDTO<List<CancelReasonDTO>>> cancelReason();

        /**
         * Takes the same two request objects as orderList, so the presenter can build a single
         * pair of requests and send it to either list source.
         */
        Observable<BaseDTO<ServiceOrderDTO>> releaseOrderList(GlobalBO globalBO, OredrListBO oredrListBOBuild);

        Observable<BaseDTO> confirmOrderGet(CancleOrderBO build);

        Observable<BaseDTO> confirmCompleteOrder(CancleOrderBO build);

        Observable<BaseDTO> confirmOrder(CancleOrderBO build);

        /**
         * This is the only model call whose response data is a WxPayDTO; the presenter's pay
         * passes an order number, a pay type and a coupon id toward it.
         */
        Observable<BaseDTO<WxPayDTO>> pay(OrderPayBO build);
    }
}
