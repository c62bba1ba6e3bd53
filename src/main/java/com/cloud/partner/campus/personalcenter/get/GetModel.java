/*
 * Builds the request parameters for the member list and user detail calls and returns the HTTP
 * service's observables without subscribing, so threading and handling are left to the presenter.
 */
package com.cloud.partner.campus.personalcenter.get;

import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.GetDTO;
import com.cloud.partner.campus.dto.UserInfoDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class GetModel extends MvpModel implements GetContact.Model {
    @Override
    public Observable<BaseDTO<GetDTO>> getList(String uuid, int type, int page) {
        Map<String, String> map = new HashMap<>();
        // page_index is sent as text, so page 2 becomes "2". The same uuid is sent under a
        // different key depending on type.
        map.put("page_index", "" + page);
        // type 2: activity members, 3: part-time job members, otherwise: order members
        if(type==2){
            map.put("activity_id", uuid);
            return getHttpService().getActivityMemeberList(map);
        }else if(type==3){
            map.put("job_id", uuid);
            return getHttpService().getPartTimeMemeberList(map);
        }else {
            // Type 1, the picker mode of GetListActivity, lands in this branch, so in that mode
            // uuid is an order number.
            map.put("order_no", uuid);
            return getHttpService().getOrderMemeberList(map);
        }
    }

    @Override
    public Observable<BaseDTO<UserInfoDTO>> getOtherUserInfo(String uuid) {
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        return getHttpService().getOtherUserInfo(map);
    }
}
