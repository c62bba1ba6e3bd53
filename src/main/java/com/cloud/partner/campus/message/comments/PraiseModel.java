/*
 * Turns the GlobalBO paging object into a parameter map with bean2Map, adds event_type, and passes
 * that map to the shared HTTP service's praiseList request.
 */
package com.cloud.partner.campus.message.comments;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.PraiseDOT;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.Map;

public class PraiseModel extends MvpModel implements PraiseContact.Model {
    @Override
    public Observable<BaseDTO<PraiseDOT>> praiseList(String event_type,GlobalBO globalBO) {
        Map<String,String>map=bean2Map(globalBO);
        map.put("event_type",event_type);
        return getHttpService().praiseList(map);
    }
}
