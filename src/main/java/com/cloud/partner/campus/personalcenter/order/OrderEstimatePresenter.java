/*
 * Turns the evaluation screen's input into an EstimateOrderBO in two chained requests, an image
 * upload and then the post. The view is told of success only when the post response code is 200;
 * errors from either step end in EmptyObserver.
 */
package com.cloud.partner.campus.personalcenter.order;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.EstimateOrderBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrderEstimatePresenter extends BasePresenterImpl<OrderEstimateContact.View, OrderEstimateContact.Model> implements OrderEstimateContact.Presenter {

    @Override
    protected OrderEstimateContact.Model createModel() {
        return new OrderEstimateModel();
    }


    @Override
    public void postOrderEstimate(String orderId, List<String> imageList, String postContent, int satisfaction) {
        // The post is sent only after the upload emits, and it uses the upload's data as the image
        // list. Both requests run on the io scheduler. A failed upload of chosen images posts
        // nothing.
        mModel.uploadUserIcon(imageList)
                .doOnNext(listBaseDTO -> {
                    // The code check applies only when images were chosen. With none, the model's
                    // placeholder BaseDTO passes unchecked and the post still goes out. Throwing
                    // here turns a non-200 upload into an error carrying the server message.
                    if (imageList != null && !imageList.isEmpty() && listBaseDTO.getCode() != 200) {
                        throw new Exception(listBaseDTO.getMessage());
                    }
                })
                .flatMap(listBaseDTO -> mModel.post(EstimateOrderBO.builder()
                        .order_no(orderId)
                        .appraise(postContent)
                        .appraise_img(listBaseDTO.getData())
                        .satisfaction(satisfaction)
                        .build()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    // This runs on the main thread after observeOn, so the view can be called
                    // here; a non-200 post response shows nothing.
                    if (baseDTO.getCode() == 200) {
                        getView().postSuccess();
                    }
                })
                .subscribe(new EmptyObserver<>());
    }
}
