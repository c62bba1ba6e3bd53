/*
 * Supplies the network side of profile completion. getRegion hands the region-tree request
 * straight to the HTTP service, and uploadUserIcon turns a local image path into a Base64 upload.
 * The presenter subscribes to both on an IO thread.
 */
package com.cloud.partner.campus.login.perfect;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.UploadUserIconBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ErrorDTO;
import com.cloud.partner.campus.dto.ProvincesCityDTO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.mvp.MvpModel;
import com.cloud.partner.campus.util.BitmapUtil;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;

public class UserPerfectInfomationModel extends MvpModel implements UserPerfectInfomationContact.Model {

    @Override
    public Observable<BaseDTO<List<ProvincesCityDTO>>> getRegion() {
        return getHttpService().getRegion();
    }

    @Override
    public Observable<BaseDTO<List<String>>> uploadUserIcon(String imagePath) {
        if(TextUtils.isEmpty(imagePath)) {
            // Without an image no request is made. The presenter's next reads the single
            // empty-string entry as "no uploaded URL" and uses the default avatar instead.
            return Observable.just(new ErrorDTO<>(200, "", Arrays.asList("")));
        } else {
            // The path is decoded into a bitmap, encoded as a Base64 string, wrapped as the
            // img_arr field of a request body and posted. The presenter uses the first entry of
            // the response list as the avatar.
            return Observable.just(imagePath)
                    .doOnNext(s -> {
                        if(TextUtils.isEmpty(s)) {
                            throw new DataException(getString(R.string.text_image_path_error));
                        }
                    })
                    .map(filePath -> BitmapFactory.decodeFile(filePath))
                    .map(bitmap -> BitmapUtil.bitmap2StrByBase64(bitmap))
                    .map(file -> createRequest(UploadUserIconBO.builder()
                            .img_arr(file)
                            .build()))
                    .flatMap(requestBody -> getHttpService().puloadUserIcon(requestBody))
                    .onErrorResumeNext(throwable -> {
                        // A DataException yields the same empty-string placeholder as the no-image
                        // case. Any other error is passed on to the subscriber.
                        if(throwable instanceof DataException) {
                            return Observable.just(new ErrorDTO<List<String>>(200, "", Arrays.asList("")));
                        }
                        return Observable.error(throwable);
                    });
        }
    }

}
