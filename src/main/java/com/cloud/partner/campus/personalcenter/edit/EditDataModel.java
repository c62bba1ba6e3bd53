/*
 * Supplies the edit screen's data by delegating to the shared HTTP service from MvpModel. Every
 * call returns a cold Observable, so nothing is sent until the presenter subscribes. Only the
 * avatar upload does local work first: it turns a file path into an encoded request body before
 * the network call.
 */
package com.cloud.partner.campus.personalcenter.edit;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.ChangeUserBO;
import com.cloud.partner.campus.bo.UploadUserIconBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ProvincesCityDTO;
import com.cloud.partner.campus.dto.UserInfoDTO;
import com.cloud.partner.campus.mvp.MvpModel;
import com.cloud.partner.campus.util.BitmapUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class EditDataModel extends MvpModel implements EditDataContact.Model {

    @Override
    public Observable<BaseDTO<UserInfoDTO>> getUserInfo() {
        return getHttpService().getUserInfo(new HashMap<>());
    }

    @Override
    public Observable<BaseDTO<List<ProvincesCityDTO>>> getRegion() {
        return getHttpService().getRegion();
    }

    @Override
    public Observable<BaseDTO<List<String>>> uploadUserIcon(String bitmap64) {
        // Each step runs on the scheduler the subscriber picks. The presenter subscribes on the io
        // scheduler, so file decoding and encoding stay off the main thread.
        return Observable.just(bitmap64)
                .doOnNext(s -> {
                    if(TextUtils.isEmpty(s)){
                        // An empty or null path ends the stream with an error that carries the
                        // localized message, before any file is read.
                        throw new TimeoutException(getString(R.string.text_image_path_error));
                    }
                })
                .map(filePath -> BitmapFactory.decodeFile(filePath))
                .map(bitmap -> BitmapUtil.bitmap2StrByBase64(bitmap))
                .map(file -> {
                    return createRequest(UploadUserIconBO.builder()
                            .img_arr(file)
                            .build());
                })
                .flatMap(requestBody -> {
                    // flatMap swaps in the upload response, so subscribers see the server's
                    // BaseDTO, and the presenter stores its first data entry as the avatar.
                    return getHttpService().puloadUserIcon(requestBody);
                });
    }

    @Override
    public Observable<BaseDTO> postPersonalInformation(ChangeUserBO changeUserBO) {
        return getHttpService().updateUser(createRequest(changeUserBO));
    }


}
