/*
 * Builds the request for each contract call and picks the HTTP service endpoint from the post
 * kind. Query-style calls pass a String map: getTalent converts the whole BO, getFoundInfo sends
 * only uuid, and getGetList sends paging fields plus the id under a key that depends on type.
 * receiveFound and verify instead send the BO as a request body. Each method only returns the
 * service's Observable, and the presenter subscribes to it.
 */
package com.cloud.partner.campus.found.foundinfo;

import com.cloud.partner.campus.bo.FoundInfoBO;
import com.cloud.partner.campus.bo.TalentInfoBO;
import com.cloud.partner.campus.dto.ActivityPayDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FoundInfoDTO;
import com.cloud.partner.campus.dto.GetDTO;
import com.cloud.partner.campus.dto.TalentInfoDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class FoundInfoModel extends MvpModel implements FoundInfoContact.Model {
    @Override
    public Observable<BaseDTO<TalentInfoDTO>> getTalent(TalentInfoBO bo) {
        Map<String, String> params = bean2Map(bo);
        return getHttpService().getTalent(params);
    }

    @Override
    public Observable<BaseDTO<FoundInfoDTO>> getFoundInfo(FoundInfoBO bo) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", bo.getUuid());
        Observable<BaseDTO<FoundInfoDTO>> observable = null;
        // found_type is compared as a string: "1" selects the help-post endpoint and "3" the
        // part-time one. Any other value, null included, falls through to the activity one.
        if ("1".equals(bo.getFound_type())) {
            observable = getHttpService().foundHelpInfo(params);
        } else if ("3".equals(bo.getFound_type())) {
            observable = getHttpService().foundPartTimeInfo(params);
        } else {
            observable = getHttpService().foundActivityInfo(params);
        }
        return observable;
    }

    @Override
    public Observable<BaseDTO<ActivityPayDTO>> receiveFound(FoundInfoBO bo) {
        // The same BO is turned into the body for all three endpoints; found_type only chooses the
        // endpoint, with the same mapping as getFoundInfo.
        RequestBody body = createRequest(bo);
        Observable<BaseDTO<ActivityPayDTO>> observable = null;
        if ("1".equals(bo.getFound_type())) {
            observable = getHttpService().receivefoundHelp(body);
        } else if ("3".equals(bo.getFound_type())) {
            observable = getHttpService().receivefoundPartTime(body);
        } else {
            observable = getHttpService().receivefoundActivity(body);
        }
        return observable;
    }

    @Override
    public Observable<BaseDTO> verify(FoundInfoBO bo) {
        // verify has a single endpoint, whatever found_type holds.
        return getHttpService().verifyActivity(createRequest(bo));
    }

    @Override
    public Observable<BaseDTO<GetDTO>> getGetList(String uuid, int type, int currentPage, int size) {
        Map<String, String> params = new HashMap<>();
        // Paging values are sent as strings: for example, currentPage 2 and size 20 give
        // page_index "2" and page_size "20".
        params.put("page_index", currentPage + "");
        params.put("page_size", size + "");
        Observable<BaseDTO<GetDTO>> observable = null;
        // This type code is separate from found_type. Here 2 means activity and 3 part-time, and
        // any other value, 1 included, queries by order number.
        if (type == 2) { // 活动
            params.put("activity_id", uuid);
            observable = getHttpService().getActivityMemeberList(params);
        } else if (type == 3) { // 兼职
            params.put("job_id", uuid);
            observable = getHttpService().getPartTimeMemeberList(params);
        } else { // 订单
            params.put("order_no", uuid);
            observable = getHttpService().getOrderMemeberList(params);
        }

        return observable;
    }
}
