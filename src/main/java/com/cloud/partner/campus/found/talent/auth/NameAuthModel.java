/*
 * Builds request bodies for the verification calls and hands them to the shared HTTP service.
 * Threading is left to whoever subscribes.
 */
package com.cloud.partner.campus.found.talent.auth;

import android.graphics.BitmapFactory;

import com.cloud.partner.campus.bo.NameAuthBO;
import com.cloud.partner.campus.bo.SmsBO;
import com.cloud.partner.campus.bo.UploadUserIconMultiBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.mvp.MvpModel;
import com.cloud.partner.campus.util.BitmapUtil;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class NameAuthModel extends MvpModel implements NameAuthContact.Model {

    @Override
    public Observable<BaseDTO> sendSms(String phone) {
        // The fixed type value is sent as given, alongside the phone.
        SmsBO smsBO = SmsBO.builder()
                .phone(phone)
                .type("13")
                .build();
        RequestBody requestBody = createRequest(smsBO);
        return getHttpService().sendMsg(requestBody);
    }

    @Override
    public Observable<BaseDTO<List<String>>> uploadidImage(List<String> path) {
        // Each path is decoded to a bitmap and Base64-encoded, and toList keeps the input order,
        // so the front and back images become one request with two strings. A file that cannot be
        // decoded yields null, which RxJava rejects, so the stream ends with an error.
        return Observable.fromIterable(path)
                .map(s -> BitmapFactory.decodeFile(s))
                .map(BitmapUtil::bitmap2StrByBase64)
                .toList().toObservable()
                .map(strings -> UploadUserIconMultiBO.builder()
                        .img_arr(strings)
                        .build())
                .map(this::createRequest)
                .flatMap(requestBody -> getHttpService().puloadUserIcon(requestBody));
    }

    @Override
    public Observable<BaseDTO> postNameAuth(NameAuthBO nameAuthBO) {
        return getHttpService().nameAuth(createRequest(nameAuthBO));
    }
}
