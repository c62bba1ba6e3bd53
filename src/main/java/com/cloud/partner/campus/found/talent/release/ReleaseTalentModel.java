/*
 * Builds the server calls behind talent release. Lookups and the detail fetch send the request
 * object as a string map from bean2Map. Release and image upload send a request body from
 * createRequest, and video upload sends a multipart file part. Each method returns its observable
 * without choosing threads.
 */
package com.cloud.partner.campus.found.talent.release;

import android.graphics.BitmapFactory;

import com.cloud.partner.campus.bo.FoundTypeBO;
import com.cloud.partner.campus.bo.TalentInfoBO;
import com.cloud.partner.campus.bo.UploadUserIconMultiBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FoundTypeDTO;
import com.cloud.partner.campus.dto.TalentInfoDTO;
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

public class ReleaseTalentModel extends MvpModel implements ReleaseTalentContact.Model {
    @Override
    public Observable<BaseDTO<TalentInfoDTO>> getTalent(TalentInfoBO talentBO) {
        Map<String, String> bean2Map = bean2Map(talentBO);
        return getHttpService().getTalent(bean2Map);
    }

    @Override
    public Observable<BaseDTO<List<String>>> uploadImages(List<String> img_paths) {

        // A null or empty list returns a fresh BaseDTO without touching the network.
        if (img_paths == null || img_paths.isEmpty()) {
            return Observable.just(new BaseDTO<>());
        }
        // Each path is decoded lazily, and a file that decodes to null makes its Maybe complete
        // empty, so that path is dropped instead of failing the chain. The bitmaps that do decode
        // are Base64-encoded, gathered into one list and sent in a single request. For example,
        // three paths with one unreadable file yield a two-item img_arr.
        return Observable.fromIterable(img_paths)
                .flatMapMaybe(s -> Maybe.fromCallable(() -> BitmapFactory.decodeFile(s)))
                .map(bitmap -> BitmapUtil.bitmap2StrByBase64(bitmap))
                .toList()
                .toObservable()
                .map(strings -> UploadUserIconMultiBO.builder().img_arr(strings).build())
                .map(uploadUserIconMultiBO -> createRequest(uploadUserIconMultiBO))
                .flatMap(requestBody -> getHttpService().puloadUserIcon(requestBody));
    }

    @Override
    public Observable<BaseDTO<String>> uploadVideo(String video_path) {


        // The path is wrapped as a multipart form part named "file" under the file's own name and
        // sent in one postVideo call.
        return Observable.just(video_path)
                .map(s -> new File(s))
                .map(file -> {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    return MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                })
                .flatMap(filePart -> {
                    return getHttpService().postVideo(filePart);
                });
    }

    @Override
    public Observable<BaseDTO<FoundTypeDTO>> getTypes(FoundTypeBO foundTypeBO) {

        Map<String, String> bean2Map = bean2Map(foundTypeBO);
        return getHttpService().getTypes(bean2Map);
    }

    @Override
    public Observable<BaseDTO<FoundTypeDTO>> getTags(FoundTypeBO foundTypeBO) {
        Map<String, String> bean2Map = bean2Map(foundTypeBO);
        return getHttpService().getTags(bean2Map);
    }

    @Override
    public Observable<BaseDTO> releaseTalent(TalentInfoBO talentInfoBO) {
        // Unlike the lookups and the detail fetch, the release goes as a body built by
        // createRequest rather than as a query map.
        RequestBody requestBody = createRequest(talentInfoBO);
        return getHttpService().releaseTalent(requestBody);
    }

}
