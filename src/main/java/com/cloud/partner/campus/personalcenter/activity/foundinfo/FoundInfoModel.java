/*
 * Selects the detail and receive endpoints by the bo's found type and calls them; verification
 * always goes to the one verify endpoint. Detail lookups send only the uuid, while receive and
 * verify post the whole bo as a request body.
 */
package com.cloud.partner.campus.personalcenter.activity.foundinfo;

import com.cloud.partner.campus.bo.FoundInfoBO;
import com.cloud.partner.campus.dto.ActivityPayDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FoundInfoDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class FoundInfoModel extends MvpModel implements FoundInfoContact.Model {
    @Override
    public Observable<BaseDTO<FoundInfoDTO>> getFoundInfo(FoundInfoBO bo) {
        Map<String, String> map = new HashMap<>();
        map.put("uuid", bo.getUuid());
        // Found type "1" calls foundHelpInfo and "3" calls foundPartTimeInfo. Any other value,
        // null included, falls through to foundActivityInfo.
        return "1".equals(bo.getFound_type()) ? getHttpService().foundHelpInfo(map)
                : "3".equals(bo.getFound_type()) ? getHttpService().foundPartTimeInfo(map) : getHttpService().foundActivityInfo(map);
    }

    @Override
    public Observable<BaseDTO<ActivityPayDTO>> receiveFound(FoundInfoBO bo) {
        // The body is built once and passed to whichever endpoint the same found-type test
        // selects, so receive uses the same mapping as getFoundInfo.
        RequestBody requestBody = createRequest(bo);
        return "1".equals(bo.getFound_type()) ? getHttpService().receivefoundHelp(requestBody)
                : "3".equals(bo.getFound_type()) ? getHttpService().receivefoundPartTime(requestBody) : getHttpService().receivefoundActivity(requestBody);
    }

    @Override
    public Observable<BaseDTO> verify(FoundInfoBO bo) {
        return getHttpService().verifyActivity(createRequest(bo));
    }
}
