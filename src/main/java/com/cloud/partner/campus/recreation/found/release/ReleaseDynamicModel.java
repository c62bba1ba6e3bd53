/*
 * Turns release-screen requests into HTTP calls and returns each one as an RxJava Observable.
 * Posts and picture uploads are serialized through the inherited createRequest, tier lookups use
 * bean2Map on an empty DynamicBO, and the video goes up as one multipart file part. Both picture
 * uploads Base64-encode every image and send the whole set in one request.
 */
package com.cloud.partner.campus.recreation.found.release;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cloud.partner.campus.bo.DynamicBO;
import com.cloud.partner.campus.bo.UploadUserIconMultiBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.MyWalletDTO;
import com.cloud.partner.campus.dto.PayTopDTO;
import com.cloud.partner.campus.mvp.MvpModel;
import com.cloud.partner.campus.util.BitmapUtil;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReleaseDynamicModel extends MvpModel implements ReleaseDynamicContact.Model {
    @Override
    public Observable<BaseDTO<EventDTO.RowsBean>> createDynamic(DynamicBO dynamicBO) {
        // The whole DynamicBO, including any attached bitmap, is serialized into a single request
        // body.
        RequestBody requestBody = createRequest(dynamicBO);
        return getHttpService().createDynamic(requestBody);
    }

    @Override
    public Observable<BaseDTO<PayTopDTO>> getPay() {
        // An empty DynamicBO is mapped to the query parameters, so only what bean2Map yields for
        // unset fields is sent.
        Map<String, String> params = bean2Map(DynamicBO.builder().build());

        return getHttpService().getPay(params);
    }

    @Override
    public Observable<BaseDTO<List<String>>> uploadImages(List<String> imagePath) {
        // Null or empty input returns a single empty BaseDTO without making a network call.
        if (imagePath == null || imagePath.isEmpty()) {
            return Observable.just(new BaseDTO<>());
        } else {
            // Each path is decoded into a bitmap; a null decode completes the Maybe empty, so that
            // file is left out. The survivors are Base64-encoded, gathered into one list, wrapped
            // as img_arr and sent in one upload request.
            return Observable.fromIterable(imagePath)
                    .flatMapMaybe(pathStr -> Maybe.fromCallable(() -> BitmapFactory.decodeFile(pathStr)))
                    .map(bitmap -> BitmapUtil.bitmap2StrByBase64(bitmap))
                    .toList()
                    .toObservable()
                    .map(strings -> UploadUserIconMultiBO.builder()
                            .img_arr(strings)
                            .build())
                    .map(uploadUserIconMultiBO -> createRequest(uploadUserIconMultiBO))
                    .flatMap(requestBody -> getHttpService().puloadUserIcon(requestBody));
        }
    }

    @Override
    public Observable<BaseDTO<List<String>>> uploadBitmapImages(List<Bitmap> imagePath) {
        if (imagePath == null || imagePath.isEmpty()) {
            return Observable.just(new BaseDTO<>());
        } else {
            // The same pipeline as uploadImages but without file decoding, since the bitmaps are
            // already in memory.
            return Observable.fromIterable(imagePath)
                    .map(bitmap -> BitmapUtil.bitmap2StrByBase64(bitmap))
                    .toList()
                    .toObservable()
                    .map(strings -> UploadUserIconMultiBO.builder()
                            .img_arr(strings)
                            .build())
                    .map(uploadUserIconMultiBO -> createRequest(uploadUserIconMultiBO))
                    .flatMap(requestBody -> getHttpService().puloadUserIcon(requestBody));
        }
    }

    @Override
    public Observable<BaseDTO<MyWalletDTO>> myWallet() {

        // The wallet request sends an empty parameter map.
        Map<String, String> map = new HashMap<>();

        return getHttpService().myWallet(map);
    }

    @Override
    public Observable<BaseDTO<String>> uploadVideo(String path) {
        // The File and the multipart part are built only when the Observable is subscribed; the
        // part is named "file" and carries the file's own name.
        return Observable.just(path)
                .map(s -> new File(s))
                .map(file -> {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    return MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                })
                .flatMap(part -> getHttpService().postVideo(part));
    }
}
