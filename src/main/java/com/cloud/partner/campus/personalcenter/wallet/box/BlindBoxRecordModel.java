/*
 * Fetches one page of blind box records by turning the paging request into a string map and
 * sending it through the drawLog call.
 */
package com.cloud.partner.campus.personalcenter.wallet.box;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.BlindBoxRecordDTO;
import com.cloud.partner.campus.mvp.MvpModel;
import com.cloud.partner.campus.sp.SpManager;

import io.reactivex.Observable;

import java.util.Map;

public class BlindBoxRecordModel extends MvpModel implements BlindBoxRecordListContact.Model {

    @Override
    public Observable<BaseDTO<BlindBoxRecordDTO>> record(GlobalBO globalBO) {

        Map<String, String> map = bean2Map(globalBO);
        // The stored customer id is added to every request, so callers pass only the paging
        // fields.
        map.put("customer_id", SpManager.getInstance().getCustomerID());
        return getHttpService().drawLog(map);
    }
}
