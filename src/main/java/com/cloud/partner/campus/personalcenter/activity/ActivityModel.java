/*
 * Builds the request arguments for listing, cancelling and verifying found items, and for fetching
 * cancel reasons. It returns the HTTP service's Observables without subscribing, so the presenter
 * picks the threads. Each method picks its endpoint from flags on the request object or from its
 * int arguments.
 */
package com.cloud.partner.campus.personalcenter.activity;

import com.cloud.partner.campus.bo.CancleOrderBO;
import com.cloud.partner.campus.bo.FoundBO;
import com.cloud.partner.campus.bo.FoundInfoBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.CancelReasonDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityModel extends MvpModel implements ActivityContact.Model {
    @Override
    public Observable<BaseDTO<FoundDTO>> getList(FoundBO bo) {
        Observable<BaseDTO<FoundDTO>> activitylist;
        // Found type "3" sends the whole bo through bean2Map. Any other type sends only type and
        // page_index, so other bo fields never reach myFoundActivity.
        if ("3".equals(bo.getFound_type())) {
            Map<String, String> map = bean2Map(bo);
            activitylist = getHttpService().foundPartTime(map);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("type", bo.getType());
            map.put("page_index", bo.getPage_index());
            activitylist = getHttpService().myFoundActivity(map);
        }
        return activitylist;
    }

    @Override
    public Observable<BaseDTO> cancel(CancleOrderBO bo, int fromType, int type) {
        Observable<BaseDTO> activitycancle;
        // fromType 3 uses the PartTime endpoints and any other value uses the Activity endpoints.
        // In the first branch, type 0 writes status "3" into the caller's bo before posting it,
        // and other types send only the uuid as job_id. For example, fromType 3 with type 2 calls
        // canclePartTimeGet.
        if (fromType == 3) {
            if (type == 0) {
                bo.setStatus("3");
                activitycancle = getHttpService().canclePartTime(createRequest(bo));
            } else {
                activitycancle = getHttpService().canclePartTimeGet(createRequest(FoundInfoBO.builder().job_id(bo.getUuid()).build()));
            }
        } else {
            // Here the type test is flipped: type 1 sends only the uuid as activity_id, and every
            // other type, 0 included, posts the full bo.
            if (type == 1) {
                activitycancle = getHttpService().cancleActivityGet(createRequest(FoundInfoBO.builder()
                        .activity_id(bo.getUuid())
                        .build()));
            } else {
                activitycancle = getHttpService().cancleActivity(createRequest(bo));
            }
        }
        return activitycancle;
    }

    @Override
    public Observable<BaseDTO<List<CancelReasonDTO>>> cancelReason() {
        Map<String, String> map = new HashMap<>();
        // Only a fixed page_size of 50 is sent, with no page index, so just one page of reasons is
        // requested.
        map.put("page_size", "50");
        return getHttpService().getActivityCancleReason(map);
    }

    @Override
    public Observable<BaseDTO> verify(FoundInfoBO bo) {
        return getHttpService().verifyActivity(createRequest(bo));
    }
}
