/*
 * Drives an order list screen and the actions taken on its orders. fromType, set once through
 * initPresenter, picks one of two list endpoints and fills the cancel_type and type codes of the
 * cancel and complete requests. orderList, update and loadMore share page: update resets it to 1,
 * loadMore raises it before asking, and orderList sends it unchanged. Each request runs on the io
 * scheduler and reaches the view on the main thread, and EmptyObserver is the subscriber. Cancel
 * reasons come from either cancelReason (asynchronous) or getCancelReason (blocking), and both
 * write the cancelReasonDTOS cache.
 */
package com.cloud.partner.campus.personalcenter.order;

import android.content.Intent;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.CancleOrderBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.OredrListBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.CancelReasonDTO;
import com.cloud.partner.campus.dto.ServiceOrderDTO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.personalcenter.setting.checkstand.CheckstandActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class OrderPresenter extends BasePresenterImpl<OrderContact.View, OrderContact.Model> implements OrderContact.Presenter {


    /**
     * 0 selects the orderList endpoint, cancel_type 3 and complete type 1. Any other value selects
     * releaseOrderList, cancel_type 2 and type 2. As an int field it is 0 until initPresenter
     * runs, so calls made earlier take the first branch.
     */
    private int fromType;

    public void initPresenter(int fromType) {
        this.fromType = fromType;
    }

    @Override
    protected OrderContact.Model createModel() {
        return new OrderModel();
    }

    /**
     * 页码
     */
    private int page = 1;

    /**
     * Stays null until a cancel-reason response arrives. It also stays null when that response
     * carries no data, so later calls fetch again.
     */
    private List<CancelReasonDTO> cancelReasonDTOS;


    @Override
    public void orderList(int type) {
        // The page number goes out as a string, so on the first load page_index is "1".
        GlobalBO globalBO = GlobalBO.builder()
                .page_index(page + "")
                .build();

        // The endpoint is picked inside flatMap, so the model call itself runs on the io thread
        // set by subscribeOn.
        Observable
                .just(fromType)
                .map(integer -> integer == 0)
                .flatMap(aBoolean -> aBoolean ? mModel.orderList(globalBO, OredrListBO.builder().order_status(type + "").build())
                        : mModel.releaseOrderList(globalBO, OredrListBO.builder().order_status(type + "").build()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(serviceOrderDTOBaseDTO -> {
                    // A non-200 code or an empty row list is thrown as DataException. That skips
                    // the setList and paging steps below and sends the flow to doOnError, which
                    // shows the empty state.
                    if (serviceOrderDTOBaseDTO.getCode() == 200 && serviceOrderDTOBaseDTO.getData().getRows().size() > 0) {

                    } else {
                        throw new DataException("");
                    }
                })
                .doOnNext(serviceOrderDTOBaseDTO -> getView().setList(serviceOrderDTOBaseDTO.getData().getRows()))
                .doOnNext(serviceOrderDTOBaseDTO -> {
                    // A page with fewer than 10 rows counts as the last one. For example, 7 rows
                    // gives setLoadEnable(false) and 10 rows gives true.
                    if (serviceOrderDTOBaseDTO.getData().getRows().size() < 10) {
                        getView().setLoadEnable(false);
                    } else {
                        getView().setLoadEnable(true);
                    }
                })
                .doOnError(throwable -> {
                    // Errors other than these two types change no view state here.
                    if (throwable instanceof DataException) {
                        getView().showEmptyData();
                    }else if (throwable instanceof UnknownHostException) {
                        getView().showNoNetworkView();
                    }
                })
                .subscribe(new EmptyObserver<>());

    }

    @Override
    public void update(int type) {
        // Refresh starts again at page 1, so the next loadMore asks for page 2.
        page = 1;
        GlobalBO globalBO = GlobalBO.builder()
                .page_index(page + "")
                .build();

        Observable
                .just(fromType)
                .map(integer -> integer == 0)
                .flatMap(aBoolean -> aBoolean ? mModel.orderList(globalBO, OredrListBO.builder().order_status(type + "").build())
                        : mModel.releaseOrderList(globalBO, OredrListBO.builder().order_status(type + "").build()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(serviceOrderDTOBaseDTO -> {
                    // This is the same success rule as orderList: code 200 and at least one row,
                    // otherwise the empty state.
                    if (serviceOrderDTOBaseDTO.getCode() == 200 && serviceOrderDTOBaseDTO.getData().getRows().size() > 0) {


                    } else {
                        throw new DataException("");
                    }
                })
                .doOnNext(serviceOrderDTOBaseDTO -> getView().finashUpdate())
                .doOnNext(serviceOrderDTOBaseDTO -> getView().updateList(serviceOrderDTOBaseDTO.getData().getRows()))
                .doOnNext(serviceOrderDTOBaseDTO -> getView().setList(serviceOrderDTOBaseDTO.getData().getRows()))
                .doOnNext(serviceOrderDTOBaseDTO -> {
                    if (serviceOrderDTOBaseDTO.getData().getRows().size() < 10) {
                        getView().setLoadEnable(false);
                    } else {
                        getView().setLoadEnable(true);
                    }
                })
                .doOnError(throwable -> {
                    // Runs before the type checks, so the indicator stops even for errors that
                    // show no view.
                    getView().finashUpdate();
                    if (throwable instanceof DataException) {
                        getView().showEmptyData();
                    }else if (throwable instanceof UnknownHostException) {
                        getView().showNoNetworkView();
                    }
                })
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void loadMore(int type) {
        // The page is raised before the request. After update sets page 1, the first loadMore
        // sends "2" and the next sends "3".
        page++;
        GlobalBO globalBO = GlobalBO.builder()
                .page_index(page + "")
                .build();

        Observable
                .just(fromType)
                .map(integer -> integer == 0)
                .flatMap(aBoolean -> aBoolean ? mModel.orderList(globalBO, OredrListBO.builder().order_status(type + "").build())
                        : mModel.releaseOrderList(globalBO, OredrListBO.builder().order_status(type + "").build()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(serviceOrderDTOBaseDTO -> getView().finashLoad())
                .doOnNext(serviceOrderDTOBaseDTO -> getView().loadMoren(serviceOrderDTOBaseDTO.getData().getRows()))
                .doOnNext(serviceOrderDTOBaseDTO -> {
                    if (serviceOrderDTOBaseDTO.getData().getRows().size() < 10) {
                        getView().setLoadEnable(false);
                    } else {
                        getView().setLoadEnable(true);
                    }
                })
                .doOnError(throwable -> getView().setLoadEnable(false))
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void cancleOrder(String orderId, int reason_id) {
        // cancel_type follows fromType: 3 when it is 0, and 2 otherwise.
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
    public void pay(String orderNo, String amount,String orderId) {
        // No request is made here. The order fields go to CheckstandActivity as string extras, and
        // order_pay_type is always "1".
        Intent intent = new Intent(getView().getAct(), CheckstandActivity.class);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_pay_type", "1");
        intent.putExtra("order_amunt", amount);
        getView().startToActivity(intent);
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
    public void confirmOrderGet(String orderId, String uuid) {
        // Only uuid is sent. orderId is used just to report success to the view.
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
        // Fetches in the background so that a later getCancelReason can return the cached list
        // without blocking.
        mModel.cancelReason().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(cancelReasonBO -> {
                    cancelReasonDTOS = cancelReasonBO.getData();
                })
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public List<CancelReasonDTO> getCancelReason() {
        // On a cache miss this waits on the calling thread for the first response, returns its
        // data and caches it via doOnNext. A failed request or an answer without data gives an
        // empty list. Later calls return the cached list.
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
