/*
 * Builds the request for one page of given-gift records: the GlobalBO fields become a query map,
 * gift_type_id is added, and the map goes to the HTTP service's giving-record call.
 */
package com.cloud.partner.campus.personalcenter.wallet.gift.record;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.GiftRecordListDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.Map;

public class GivingModel extends MvpModel implements GivingContact.Model {
    @Override
    public Observable<BaseDTO<GiftRecordListDTO>> gitRecordList(GlobalBO globalBO, String gift_type_id) {
        Map<String, String> map = bean2Map(globalBO);
        map.put("gift_type_id",gift_type_id);
        return getHttpService().getGiveingRecord(map);
    }
}
