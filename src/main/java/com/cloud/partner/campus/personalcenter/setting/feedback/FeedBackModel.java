/*
 * Performs the network side of feedback: images are decoded and Base64-encoded into one batch
 * upload, a video is sent as a multipart file part, and the feedback itself is posted as a request
 * built from FeedBackBO. The upload streams do their work only when subscribed, so the presenter's
 * schedulers decide their thread.
 */
package com.cloud.partner.campus.personalcenter.setting.feedback;

import android.graphics.BitmapFactory;

import com.cloud.partner.campus.bo.FeedBackBO;
import com.cloud.partner.campus.bo.UploadUserIconMultiBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.mvp.MvpModel;
import com.cloud.partner.campus.util.BitmapUtil;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedBackModel extends MvpModel implements FeedBackContact.Model {
    @Override
    public Observable<BaseDTO> postFeedBack(FeedBackBO feedBackBO) {
        return getHttpService().postFeedBack(createRequest(feedBackBO));
    }

    @Override
    public Observable<BaseDTO<List<String>>> uploadUserIcon(List<String> imagePath) {
        if (imagePath == null || imagePath.isEmpty()) {
            // No paths yields a placeholder response without calling the server, and the presenter
            // skips the code check in that case.
            return Observable.just(new BaseDTO<>());
        }

        // Images are sent together as Base64 strings in a single request
        return Observable.fromIterable(imagePath)
                .flatMapMaybe(s -> Maybe.fromCallable(() -> BitmapFactory.decodeFile(s)))
                .map(bitmap -> BitmapUtil.bitmap2StrByBase64(bitmap))
                .toList()
                .toObservable()
                .map(strings -> UploadUserIconMultiBO.builder().img_arr(strings).build())
                .map(uploadUserIconMultiBO -> createRequest(uploadUserIconMultiBO))
                .flatMap(requestBody -> getHttpService().puloadUserIcon(requestBody));
    }

    @Override
    public Observable<BaseDTO<String>> postVideo(String imagePath) {
        return Observable.just(imagePath)
                .map(s -> new File(s))
                .map(file -> {
                    // For example, a path ending in clip.mp4 is sent as form field file with
                    // filename clip.mp4.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part formData =  MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                    return formData;
                })
                .flatMap(part -> getHttpService().postVideo(part));
    }
}
