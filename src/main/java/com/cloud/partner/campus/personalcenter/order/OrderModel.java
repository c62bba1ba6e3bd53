/*
 * Turns order requests into calls on the HTTP service from getHttpService() and returns the
 * resulting Observable for the presenter to handle. The two list queries flatten the global and
 * list BOs into maps and merge them into one parameter map. Cancel, confirm, confirm-get and
 * complete all wrap the same CancleOrderBO payload with createRequest and differ only in the
 * service method called; pay wraps an OrderPayBO and answers with WxPayDTO data. Cancel reasons
 * are fetched with a fixed page size.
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
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderModel extends MvpModel implements OrderContact.Model {


    @Override
    public Observable<BaseDTO<ServiceOrderDTO>>
    orderList(GlobalBO globalBO, OredrListBO oredrListBO) {
        // Both lists send the same merged map and differ only in the service method, one for
        // orders taken and one for orders released.
        return getHttpService().getOredrList(mergeMap(bean2Map(globalBO), bean2Map(oredrListBO)));
    }

    @Override
    public Observable<BaseDTO<ServiceOrderDTO>>
    releaseOrderList(GlobalBO globalBO, OredrListBO oredrListBO) {
        return getHttpService().getReleaseOrderList(mergeMap(bean2Map(globalBO), bean2Map(oredrListBO)));

    }

    @Override
    public Observable<BaseDTO> cancleOrder(CancleOrderBO cancleOrderBO) {
        return getHttpService().cancleHelp(createRequest(cancleOrderBO));
    }

    @Override
    public Observable<BaseDTO> confirmOrder(CancleOrderBO cancleOrderBO) {
        return getHttpService().confirmHelp(createRequest(cancleOrderBO));
    }

    @Override
    public Observable<BaseDTO> confirmOrderGet(CancleOrderBO cancleOrderBO) {
        return getHttpService().confirmGet(createRequest(cancleOrderBO));
    }

    @Override
    public Observable<BaseDTO> confirmCompleteOrder(CancleOrderBO cancleOrderBO) {
        return getHttpService().confirmCompleteHelp(createRequest(cancleOrderBO));
    }

    @Override
    public Observable<BaseDTO<WxPayDTO>> pay(OrderPayBO orderPayBO) {
        return getHttpService().payHelp(createRequest(orderPayBO));
    }

    @Override
    public Observable<BaseDTO<List<CancelReasonDTO>>> cancelReason() {
        Map<String,String> map = new HashMap<>();
        // Only page_size is sent, as the string "50"; no page number is passed, so the cancel
        // dialog lists whatever this single request returns.
        map.put("page_size","50");
        return getHttpService().getCancleReason(map);
    }
}
