/*
 * Fetches one page of notices: the GlobalBO carrying the page index is flattened to a map by
 * bean2Map and passed to the HTTP service's chatList call.
 */
package com.cloud.partner.campus.message.notice;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.NoticeDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

public class NoticeModel extends MvpModel implements NoitceContact.Model{
    @Override
    public Observable<BaseDTO<NoticeDTO>> chatList(GlobalBO globalBO) {
        return getHttpService().chatList(bean2Map(globalBO));
    }
}
