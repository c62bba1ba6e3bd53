/*
 * Network side of publishing an activity. Images are sent as Base64 strings in one request, and a
 * video is sent as a multipart file part. Types and tags are requested with the query object
 * flattened into a map, and the create request carries the whole FoundHelperBO as a body.
 */
package com.cloud.partner.campus.found.foundactivity;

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

public class ReleaseActivityModel extends MvpModel implements ReleaseActivityContact.Model {

    @Override
    public Observable<BaseDTO<List<String>>> uploadImages(List<String> imagePath) {
        // A null or empty path list makes no request and emits a new BaseDTO with no fields set.
        if (imagePath == null || imagePath.isEmpty()) {
            return Observable.just(new BaseDTO<List<String>>());
        } else {
            // Maybe.fromCallable completes empty when decodeFile returns null, so an unreadable
            // path is dropped and the list of Base64 strings can be shorter than the input.
            return Observable.fromIterable(imagePath).flatMapMaybe(s -> Maybe.fromCallable(() -> BitmapFactory.decodeFile(s)))
                    .map(bitmap -> BitmapUtil.bitmap2StrByBase64(bitmap)).toList()
                    .toObservable()
                    .map(strings -> UploadUserIconMultiBO.builder().img_arr(strings).build())
                    .map(uploadUserIconMultiBO -> createRequest(uploadUserIconMultiBO))
                    .flatMap(requestBody -> {
                        return getHttpService().puloadUserIcon(requestBody);
                    });
        }
    }

    @Override
    public Observable<BaseDTO<String>> uploadVideo(String imagePath) {
        // The file at the path is sent as a multipart part named "file" that carries the file's
        // own name.
        return Observable.just(imagePath).map(s -> new File(s))
                .map(file -> {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    return MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                }).flatMap(part -> getHttpService().postVideo(part));
    }

    @Override
    public Observable<BaseDTO<FoundTypeDTO>> getTypes(FoundTypeBO foundTypeBO) {
        Map<String, String> body = bean2Map(foundTypeBO);
        return getHttpService().getTypes(body);
    }

    @Override
    public Observable<BaseDTO<FoundTypeDTO>> getTags(FoundTypeBO foundTypeBO) {
        Map<String, String> body = bean2Map(foundTypeBO);
        return getHttpService().getTags(body);
    }

    @Override
    public Observable<BaseDTO<FoundDTO.RowsBean>> createFound(FoundHelperBO foundHelperBO) {
        RequestBody body = createRequest(foundHelperBO);
        return getHttpService().createActivity(body);
    }
}
