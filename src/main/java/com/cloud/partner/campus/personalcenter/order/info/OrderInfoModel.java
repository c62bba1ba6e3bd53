/*
 * Implements the order detail model by forwarding each call to an endpoint of getHttpService() and
 * returning its Observable unchanged. Request objects are wrapped with createRequest, the order
 * lookup and cancel reasons use small string maps, and the release list merges two bean maps into
 * one parameter map.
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
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderInfoModel extends MvpModel implements OrderInfoContact.Model {


    @Override
    public Observable<BaseDTO<OrderInfoDTO>> orderInfo(String order) {
        // The lookup sends a single parameter, order_no.
        Map<String, String> map = new HashMap<>();
        map.put("order_no",order);

        return getHttpService().orderInfo(map);
    }

    @Override
    public Observable<BaseDTO<WxPayDTO>> pay(OrderPayBO orderPayBO) {
        return getHttpService().payHelp(createRequest(orderPayBO));
    }

    @Override
    public Observable<BaseDTO> confirmOrderGet(CancleOrderBO cancleOrderBO) {
        return getHttpService().confirmGet(createRequest(cancleOrderBO));
    }

    @Override
    public Observable<BaseDTO<ServiceOrderDTO>> releaseOrderList(GlobalBO globalBO, OredrListBO oredrListBO) {
        // The paging fields of globalBO and the status filter of oredrListBO are merged into one
        // parameter map.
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
    public Observable<BaseDTO> confirmCompleteOrder(CancleOrderBO cancleOrderBO) {
        return getHttpService().confirmCompleteHelp(createRequest(cancleOrderBO));
    }
    @Override
    public Observable<BaseDTO<List<CancelReasonDTO>>> cancelReason() {
        Map<String, String> map = new HashMap<>();
        // Asks for a single page of size 50, and no further pages are requested.
        map.put("page_size", "50");
        return getHttpService().getCancleReason(map);
    }

    @Override
    public Observable<BaseDTO> updateOrder(UpdateOrderBO updateOrderBO) {
        return getHttpService().updateOrder(createRequest(updateOrderBO));
    }
}
