/*
 * Maps each share request onto the shared HTTP service from MvpModel and returns the Observable
 * without subscribing to it.
 */
package com.cloud.partner.campus.personalcenter.share;

import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ShareDTO;
import com.cloud.partner.campus.dto.ShareTaskDTO;
import com.cloud.partner.campus.dto.ShareUserDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ShareModel extends MvpModel implements ShareContact.Model {

    @Override
    public Observable<BaseDTO<ShareDTO>> getShareDTO() {
        return getHttpService().inviteFriends();

    }


    @Override
    public Observable<BaseDTO<ShareTaskDTO>> ongoingTask() {
        return getHttpService().ongoingTask();
    }

    @Override
    public Observable<BaseDTO<ShareTaskDTO>> ongoingTaskFinish() {
        return getHttpService().ongoingTaskFinish();
    }

    @Override
    public Observable<BaseDTO<ShareUserDTO>> shareUserList() {
        // The user list always asks for a page size of 100 and sends no page number.
        Map<String, String> map = new HashMap<>();
        map.put("page_size", "100");
        return getHttpService().shareUserList(map);
    }
}
