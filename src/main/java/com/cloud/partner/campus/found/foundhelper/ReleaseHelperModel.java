/*
 * Stateless network layer for releasing a help request; every call goes through getHttpService.
 * Types and tags are fetched with the BO converted to a string map. Images are sent Base64-encoded
 * in one request body and a video as a multipart file part. createHelper posts the whole BO as a
 * request body, so the presenter must swap in the upload results first.
 */
package com.cloud.partner.campus.found.foundhelper;

import android.graphics.BitmapFactory;

import com.cloud.partner.campus.bo.FoundHelperBO;
import com.cloud.partner.campus.bo.FoundTypeBO;
import com.cloud.partner.campus.bo.UploadUserIconMultiBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.dto.FoundTypeDTO;
import com.cloud.partner.campus.mvp.MvpModel;
import com.cloud.partner.campus.util.BitmapUtil;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReleaseHelperModel extends MvpModel implements ReleaseHelperContact.Model {


    @Override
    public Observable<BaseDTO<List<String>>> uploadImages(List<String> imagePath) {
        // A null or empty list returns an unfilled BaseDTO without any network call, and the
        // presenter's code check decides what happens next.
        if (imagePath == null || imagePath.isEmpty()) {
            return Observable.just(new BaseDTO<>());
        }
        // Each file is decoded and Base64-encoded in list order; files that cannot be decoded are
        // skipped. All strings go in one request, so
        // five images mean one call.
        return Observable.fromIterable(imagePath)
                .flatMapMaybe(s -> Maybe.fromCallable(() -> BitmapFactory.decodeFile(s)))
                .map(bitmap -> BitmapUtil.bitmap2StrByBase64(bitmap))
                .toList()
                .toObservable()
                .map(strings -> UploadUserIconMultiBO.builder()
                .img_arr(strings)
                .build())
                .map(uploadUserIconMultiBO -> createRequest(uploadUserIconMultiBO))
                .flatMap(requestBody -> getHttpService().puloadUserIcon(requestBody));
    }

    @Override
    public Observable<BaseDTO<String>> uploadVideo(String imagePath) {
        // The single path is wrapped in a File and sent as form part "file" under its own file
        // name with content type multipart/form-data.
        return Observable.just(imagePath).map(s -> new File(s)).map(file -> {
            RequestBody requestBody =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            return MultipartBody.Part.createFormData("file", file.getName(),
                    requestBody);
        }).flatMap(part -> getHttpService().postVideo(part));
    }

    @Override
    public Observable<BaseDTO<FoundTypeDTO>> getTypes(FoundTypeBO foundTypeBO) {
        // bean2Map turns the BO's fields into the string map the lookup endpoint takes.
        Map<String, String> body = bean2Map(foundTypeBO);
        return getHttpService().getTypes(body);
    }

    @Override
    public Observable<BaseDTO<FoundTypeDTO>> getTags(FoundTypeBO foundTypeBO) {
        Map<String, String> body = bean2Map(foundTypeBO);
        return getHttpService().getTags(body);
    }

    @Override
    public Observable<BaseDTO<FoundDTO.RowsBean>> createHelper(FoundHelperBO foundHelperBO) {
        // createRequest serializes the BO as it stands at call time, including whatever img and
        // video lists it currently holds.
        RequestBody body = createRequest(foundHelperBO);
        return getHttpService().createHelper(body);
    }

}
