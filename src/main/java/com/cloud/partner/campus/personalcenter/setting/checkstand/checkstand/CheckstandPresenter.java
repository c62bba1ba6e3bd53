/*
 * Drives checkout for CheckstandActivity. pay asks the server to create a payment and then
 * launches the WeChat or Alipay SDK, or reports success when the server answers is_pay 1. queryPay
 * polls the server for the order's status three times, three seconds apart, and reports either
 * success or a timeout to the view. The polling subscription is kept in countDownTimer so that a
 * success or onDestroy can stop it. Network calls run on the IO scheduler and view callbacks on
 * the Android main thread.
 */
package com.cloud.partner.campus.personalcenter.setting.checkstand.checkstand;

import android.arch.lifecycle.LifecycleOwner;

import com.alipay.sdk.app.PayTask;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.OrderPayBO;
import com.cloud.partner.campus.dto.WxPayDTO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CheckstandPresenter extends BasePresenterImpl<CheckstandContact.View, CheckstandContact.Model> implements CheckstandContact.Presenter {
    /**
     * Current polling subscription; each queryPay call replaces it, and it is disposed on success
     * or destroy.
     */
    private volatile Disposable countDownTimer;
    @Override
    protected CheckstandContact.Model createModel() {
        return new CheckstandModel();
    }


    @Override
    public void pay(String orderId, boolean isWxPlay, boolean isCombination) {
        // Example: isWxPlay false with isCombination true gives payment_method_id "2" and
        // use_balance "1"; is_real, is_test and source are fixed for every request.
        OrderPayBO orderPayBO = OrderPayBO.builder()
                .order_no(orderId)
                .is_real("1")
                .payment_method_id(isWxPlay ? "1" : "2")
                .is_test("1")
                .source("app")
                .use_balance(isCombination ? "1" : "0")
                .build();
        mModel.pay(orderPayBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(wxPayDTOBaseDTO -> {
                    // When is_pay is 2, the returned data is handed to the chosen SDK. When it is
                    // 1, success is reported with no SDK step. Any other code or value leaves the
                    // view waiting, with its pay button disabled until onResume.
                    if (wxPayDTOBaseDTO.getCode() == 200 && wxPayDTOBaseDTO.getData().getIs_pay() == 2) {
                        //去支付吧
                        if(isWxPlay) {
                            payWx(wxPayDTOBaseDTO.getData());
                        }else{ //支付宝支付
                            aliPlay(wxPayDTOBaseDTO.getData().getUrl(),orderId);
                        }
                    } else if (wxPayDTOBaseDTO.getCode() == 200 && wxPayDTOBaseDTO.getData().getIs_pay() == 1) {
                        sucess();
                    }
                })
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void queryPay(String orderId,boolean isWxPlay) {
        // Only order_no and payment_method_id are sent, without the fixed fields that pay adds.
        OrderPayBO orderPayBO = OrderPayBO.builder()
                .order_no(orderId)
                .payment_method_id(isWxPlay ? "1" : "2")
                .build();
        int period = 3;
        int timeout = 9;

        // intervalRange(3, 9 / 3 = 3, 3, 3, SECONDS) emits three ticks, at 3, 6 and 9 seconds, and
        // each tick fires one status request. After the third tick it completes, and the
        // completion handler reports a Timeout failure unless sucess has disposed the subscription
        // first.
        countDownTimer = Observable.intervalRange(period, timeout / period, period, period, TimeUnit.SECONDS)
                .doOnNext(aLong -> {
                    mModel
                            .queryPay(orderPayBO)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(queryPayDTOBaseDTO -> {
                                // Any poll answering is_pay 1 reports success and stops the
                                // remaining ticks.
                                if (queryPayDTOBaseDTO.getCode() == 200 && queryPayDTOBaseDTO.getData().getIs_pay() == 1) {
                                    sucess();
                                }
                            })
                            .subscribe(new EmptyObserver<>());
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Functions.emptyConsumer(),
                        throwable -> {

                        },
                        () -> error(new DataException("Timeout")));
    }


    @Override
    public void myWalletDetail() {
        mModel.myWalletDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(myBalaceDTOBaseDTO -> {
                    // Passes the data object straight to the view without checking the response
                    // code.
                    getView().setBlance(myBalaceDTOBaseDTO.getData());
                })
                .subscribe(new EmptyObserver<>());
    }

    /**
     * Used only for the polling timeout: the view re-enables its pay button and shows the
     * exception message.
     */
    private void error(DataException e) {
        getView().queryPay(false);
        getView().showToast(e.getMessage());
    }

    private void sucess() {
        getView().queryPay(true);
        // Disposing here cancels the pending poll ticks, so the completion handler does not also
        // report a timeout after a success.
        if (null != countDownTimer && !countDownTimer.isDisposed()) {
            countDownTimer.dispose();
        }
    }

    /**
     * 微信支付
     * @param cartBean
     */
    private void payWx(WxPayDTO cartBean) {
        // Copies the server's prepay fields into a WeChat PayReq, turning the timestamp into a
        // String; packageValue is the fixed "Sign=WXPay". The outcome comes back outside this
        // class, and CheckstandActivity starts polling on its EventBus event.
        PayReq request = new PayReq();

        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = cartBean.getPartnerid();
        request.prepayId = cartBean.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = cartBean.getNoncestr();
        request.timeStamp = cartBean.getTimestamp() + "";
        request.sign = cartBean.getSign();

        GymooApplication.getWxApi().sendReq(request);//发起微信支付请求
    }

    /**
     * 支付宝支付
     * @param url
     */
    private void aliPlay(String url, String orderId){
        // payV2 runs on an IO thread because it blocks until the Alipay flow returns its result
        // map. Any resultStatus other than "9000" raises a DataException carrying the memo, which
        // is shown as a toast; otherwise polling starts with payment method "2".
        Observable.create((ObservableOnSubscribe<Map<String, String>>) e -> {
            PayTask task = new PayTask(getView().getAct());
            Map<String, String> result = task.payV2(url, true);
            if(!result.get("resultStatus").equals("9000")){
                throw new DataException(result.get("memo"));
            }
            else{
                e.onNext(result);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(stringStringMap -> {
                    queryPay(orderId, false);//查询后台状态更新UI
                }).doOnError(throwable -> {
            if(throwable instanceof DataException){
                getView().showToast(throwable.getMessage());
            }
        })
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Stops polling when the screen is destroyed, so no further requests or view callbacks
        // follow.
        if (null != countDownTimer && !countDownTimer.isDisposed()) {
            countDownTimer.dispose();
        }
    }
}
