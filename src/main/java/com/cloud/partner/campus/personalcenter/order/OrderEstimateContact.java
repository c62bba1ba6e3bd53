/*
 * Declares the contracts for posting an order evaluation. The view only hears of success, and the
 * presenter takes the order id, image paths, text and rating. The model offers an image upload
 * that answers with a list of strings, plus the post itself.
 */
package com.cloud.partner.campus.personalcenter.order;

import com.cloud.partner.campus.bo.EstimateOrderBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 订单评价
 */
public class OrderEstimateContact {
    interface  View extends IBaseView {

        void postSuccess();
    }

    interface Presenter extends IBasePresenter {
        void postOrderEstimate(String orderId, List<String> imageList, String postContent, int satisfaction);
    }

    interface Model  extends IBaseModel{
        Observable<BaseDTO<List<String>>> uploadUserIcon(List<String> pathIamge);

        Observable<BaseDTO> post(EstimateOrderBO builder);
    }
}
