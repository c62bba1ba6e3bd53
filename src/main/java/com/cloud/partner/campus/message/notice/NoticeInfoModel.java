/*
 * Sends the notice state change to the HTTP service, wrapping the business object with
 * createRequest from MvpModel, and hands back the untyped BaseDTO response.
 */
package com.cloud.partner.campus.message.notice;

import com.cloud.partner.campus.bo.ChangeNoticeStateBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

public class NoticeInfoModel extends MvpModel implements NoitceInfoContact.Model {
    @Override
    public Observable<BaseDTO> changeState(ChangeNoticeStateBO changeNoticeStateBO) {
        return getHttpService().changeNoticeState(createRequest(changeNoticeStateBO));
    }
}
