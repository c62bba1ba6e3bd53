/*
 * Implements the release model for part-time postings. Type and tag lookups send the BO as a
 * string map, and posting creation sends it as a request body. Media uploads turn local paths into
 * request payloads before calling the HTTP service. Images are Base64-encoded and sent together in
 * one request, while the video is sent as a multipart file.
 */
package com.cloud.partner.campus.found.foundparttime;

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

public class ReleasePartTimeModel extends MvpModel implements ReleasePartTimeContact.Model {


    @Override
    public Observable<BaseDTO<List<String>>> uploadImages(List<String> images) {
        // With no paths, no request is made and an empty BaseDTO is emitted at once.
        if (images == null || images.isEmpty()){
            return Observable.just(new BaseDTO<>());
        }
        // Decoded and Base64-encoded images are gathered in input order into one request. A path
        // BitmapFactory cannot decode is skipped, so the other images are still uploaded.
        return Observable.fromIterable(images)
                .flatMapMaybe(path -> Maybe.fromCallable(() -> {
                    // decodeFile gives null for an unreadable path, and fromCallable then
                    // completes empty instead of emitting.
                    return BitmapFactory.decodeFile(path);
                }))
                .map(bitmap -> {
                    return BitmapUtil.bitmap2StrByBase64(bitmap);
                })
                .toList()
                .toObservable()
                .map(s -> UploadUserIconMultiBO.builder().img_arr(s).build())
                .map(uploadUserIconBO -> {
                    // All encoded strings go into img_arr of a single body, so one upload call is
                    // made however many images there are.
                    return createRequest(uploadUserIconBO);
                })
                .flatMap(userInfoDTORequestBody -> {
                    return getHttpService().puloadUserIcon(userInfoDTORequestBody);
                });
    }

    @Override
    public Observable<BaseDTO<String>> uploadVideo(String video) {
        return Observable.just(video).map(s -> {
            return new File(s);
        }).map(file -> {
            // The file is sent as multipart/form-data under the part name "file", with its own
            // file name.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            return body;
        }).flatMap(part -> {
            return getHttpService().postVideo(part);
        });
    }

    @Override
    public Observable<BaseDTO<FoundTypeDTO>> getTypes(FoundTypeBO foundTypeBO) {
        // The BO's fields become a string map sent with the request.
        Map<String, String> map = bean2Map(foundTypeBO);
        return getHttpService().getTypes(map);
    }

    @Override
    public Observable<BaseDTO<FoundTypeDTO>> getTags(FoundTypeBO foundTypeBO) {
        Map<String, String> map = bean2Map(foundTypeBO);
        return getHttpService().getTags(map);
    }

    @Override
    public Observable<BaseDTO<FoundDTO.RowsBean>> createFound(FoundHelperBO foundHelperBO) {
        // Unlike the lookups, the posting is sent as a request body built from the whole BO.
        RequestBody requestBody = createRequest(foundHelperBO);
        return getHttpService().createJob(requestBody);
    }

}
