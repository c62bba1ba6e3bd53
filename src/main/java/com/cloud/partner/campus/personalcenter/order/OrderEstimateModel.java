/*
 * Sends order evaluations, and uploads their images, through the HTTP service from MvpModel. For
 * the upload, each path is decoded to a bitmap and Base64-encoded, and the results are gathered
 * into one UploadUserIconMultiBO sent as a single request. A null or empty list skips the network
 * and emits one newly created BaseDTO.
 */
package com.cloud.partner.campus.personalcenter.order;

import android.graphics.BitmapFactory;

import com.cloud.partner.campus.bo.EstimateOrderBO;
import com.cloud.partner.campus.bo.UploadUserIconMultiBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.mvp.MvpModel;
import com.cloud.partner.campus.util.BitmapUtil;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

public class OrderEstimateModel extends MvpModel implements OrderEstimateContact.Model {

    @Override
    public Observable<BaseDTO> post(EstimateOrderBO builder) {
        return getHttpService().appraiseOrder(createRequest(builder));
    }

    @Override
    public Observable<BaseDTO<List<String>>> uploadUserIcon(List<String> iconPath) {
        return iconPath != null && !iconPath.isEmpty() ?
                Observable.fromIterable(iconPath)
                        .flatMapMaybe(s -> Maybe.fromCallable(() -> BitmapFactory.decodeFile(s)))
                        .map(bitmap -> BitmapUtil.bitmap2StrByBase64(bitmap))
                        .toList()//将字符串合并为列表
                        .toObservable()
                        .map(strings ->
                                UploadUserIconMultiBO.builder().img_arr(strings).build()
                        )
                        .map(uploadUserIconMultiBO -> this.createRequest(uploadUserIconMultiBO))
                        .flatMap(requestBody -> getHttpService().puloadUserIcon(requestBody))
                : Observable.just(new BaseDTO<>());
    }
}
