/*
 * Builds the SMS request body for the real-name check and posts it through the shared HTTP
 * service.
 */
package com.cloud.partner.campus.found.realname;

import com.cloud.partner.campus.bo.SmsBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class RealNameModel extends MvpModel implements RealNameContact.Model {
    @Override
    public Observable<BaseDTO> sendSms(String phone){
        RequestBody body = createRequest(SmsBO.builder()
                .phone(phone)
                .type("3")
                .build());
        // The returned Observable does nothing until subscribed, and the presenter chooses its
        // threads.
        return getHttpService().sendMsg(body);
    }
}
