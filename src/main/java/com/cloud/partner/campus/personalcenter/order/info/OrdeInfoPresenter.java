/*
 * Drives an order detail screen. It loads one order and sends cancel, confirm, pickup-confirm,
 * complete and price/status update requests, each on the io scheduler with results handled on the
 * main thread. fromType, set through initPresenter, fills cancel_type and complete type: 3 and 1
 * when it is 0, and 2 and 2 otherwise. Every action toasts the server message, and only code 200
 * calls the matching success callback with the orderId. cancelReason fills the cancelReasonDTOS
 * cache asynchronously, and getCancelReason fills it by blocking.
 */
package com.cloud.partner.campus.personalcenter.order.info;

import android.content.Intent;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.CancleOrderBO;
import com.cloud.partner.campus.bo.UpdateOrderBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.CancelReasonDTO;
import com.cloud.partner.campus.personalcenter.setting.checkstand.CheckstandActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OrdeInfoPresenter extends BasePresenterImpl<OrderInfoContact.View, OrderInfoContact.Model> implements OrderInfoContact.Presenter {


    /**
     * Holds 0 until initPresenter is called, so earlier requests use cancel_type 3 and type 1.
     */
    private int fromType;

    public void initPresenter(int fromType) {
        this.fromType = fromType;
    }

    @Override
    protected OrderInfoContact.Model createModel() {
        return new OrderInfoModel();
    }

    /**
     * Stays null until a cancel-reason response with data arrives, and getCancelReason fetches
     * while it is null.
     */
    private List<CancelReasonDTO> cancelReasonDTOS;

    @Override
    public void pay(String orderNo, String amount,String orderId) {

        // No request is made here. The order values go to CheckstandActivity as string extras, and
        // order_pay_type is always "1".
        Intent intent = new Intent(getView().getAct(), CheckstandActivity.class);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_amunt", amount);
        intent.putExtra("order_pay_type", "1");
        getView().startToActivity(intent);
    }



    @Override
    public void confirmOrderGet(String orderId, String uuid) {
        // Only uuid goes into the request, and orderId serves just for the success callback.
        CancleOrderBO cancleOrderBO = CancleOrderBO.builder()
                .uuid(uuid)
                .build();

        mModel.confirmOrderGet(cancleOrderBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> getView().showToast(baseDTO.getMessage()))
                .doOnNext(baseDTO -> {
                    if (baseDTO.getCode() == 200) {
                        getView().confirmOrderGetSucess(orderId);
                    }
                })
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void orderInfo(String orderId) {
        // The response data goes to setOrderInfo without its code being checked.
        mModel.orderInfo(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(orderInfoDTO -> {
                    getView().setOrderInfo(orderInfoDTO.getData());
                })
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void cancleOrder(String orderId, int reason_id) {
        // cancel_type is 3 when fromType is 0, and 2 for any other value.
        CancleOrderBO cancleOrderBO = CancleOrderBO.builder()
                .order_no(orderId)
                .reason_id(reason_id)
                .cancel_type(fromType == 0 ? 3 : 2)
                .build();

        mModel.cancleOrder(cancleOrderBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> getView().showToast(baseDTO.getMessage()))
                .doOnNext(baseDTO -> {
                    if (baseDTO.getCode() == 200) {
                        getView().cancleOrderSucess(orderId);
                    }
                })
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void confirmOrder(String orderId) {
        // Only order_no is set in the request.
        CancleOrderBO cancleOrderBO = CancleOrderBO.builder()
                .order_no(orderId)
                .build();

        mModel.confirmOrder(cancleOrderBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> getView().showToast(baseDTO.getMessage()))
                .doOnNext(baseDTO -> {
                    if (baseDTO.getCode() == 200) {
                        getView().confirmOrderSucess(orderId);
                    }
                })
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void confirmCompleteOrder(String orderId) {
        // type is 1 when fromType is 0, and 2 otherwise.
        CancleOrderBO cancleOrderBO = CancleOrderBO.builder()
                .order_no(orderId)
                .type(fromType == 0 ? 1 : 2)
                .build();

        mModel.confirmCompleteOrder(cancleOrderBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> getView().showToast(baseDTO.getMessage()))
                .doOnNext(baseDTO -> {
                    if (baseDTO.getCode() == 200) {
                        getView().confirmCompleteOrderSucess(orderId);
                    }
                })
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void cancelReason() {

        // Background prefetch. If the response has no data the field stays null and the next
        // getCancelReason fetches again.
        mModel.cancelReason().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(cancelReasonBO -> {
                    cancelReasonDTOS = cancelReasonBO.getData();
                })
                .subscribe(new EmptyObserver<>());
    }


    @Override
    public void updateOrder(String price, String orderId, String orderState) {

        // price and orderState are sent as given, as strings. The server message is always
        // toasted. Only code 200 reports the update to the view.
        UpdateOrderBO updateOrderBO = UpdateOrderBO.builder()
                .order_no(orderId)
                .update_amount(price)
                .order_status(orderState)
                .build();

        mModel.updateOrder(updateOrderBO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    getView().showToast(baseDTO.getMessage());
                })
                .doOnNext(baseDTO -> {
                    if (baseDTO.getCode() == 200) {
                        getView().updateSuccess(orderId);
                    }
                })
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public List<CancelReasonDTO> getCancelReason() {
        // On a miss this blocks the calling thread until the first response and returns its data.
        // doOnNext also caches that data for later calls. A failed request or an answer without
        // data gives an empty list, which opens the dialog with no reasons.
        if (cancelReasonDTOS == null) {
            BaseDTO<List<CancelReasonDTO>> listBaseDTO = mModel.cancelReason().subscribeOn(Schedulers.io())
                    .doOnNext(cancelReasonBO -> {
                        cancelReasonDTOS = cancelReasonBO.getData();

                    }).onErrorReturnItem(new BaseDTO<>()).blockingFirst();

            return listBaseDTO.getData() == null ? new ArrayList<>() : listBaseDTO.getData();
        } else {
            return cancelReasonDTOS;
        }
    }
}
