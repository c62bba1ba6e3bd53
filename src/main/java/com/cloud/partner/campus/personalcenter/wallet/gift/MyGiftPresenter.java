/*
 * Drives the gift wallet screen: it loads the user's gift list and total, exchanges one gift type
 * or all gifts, and turns a gift count into an amount using an exchange rate from the server. Each
 * network call runs on the io scheduler and reports back on the Android main thread. Any response
 * code other than 200 becomes a DataException that stops the chain before the view is touched. The
 * rate is cached in extractConfigDTO, filled either by getCommissionConfig or lazily by
 * giftNumber2Amount, so calling getCommissionConfig first spares giftNumber2Amount a request of
 * its own.
 */
package com.cloud.partner.campus.personalcenter.wallet.gift;

import android.content.Intent;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.ExchangeGiftBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ExtractConfigDTO;
import com.cloud.partner.campus.dto.GitListDTO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.personalcenter.wallet.RechargeActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MyGiftPresenter extends BasePresenterImpl<MyGiftContact.View, MyGiftContact.Model> implements MyGiftContact.Presenter {

    /**
     * Exchange configuration, null until a config response arrives; getCommissionConfig writes it
     * on the main thread, giftNumber2Amount on an io thread.
     */
    private ExtractConfigDTO extractConfigDTO;

    @Override
    protected MyGiftContact.Model createModel() {
        return new MyGiftModel();
    }

    @Override
    public void gitList() {
        // The code check runs before both view updates, so a rejected response leaves the old
        // total and list on screen; with no doOnError here, the failure goes only to
        // EmptyObserver.
        mModel.giftList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(gitListDTOBaseDTO -> {
                    if (gitListDTOBaseDTO.getCode() != 200) {
                        throw new DataException(gitListDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(gitListDTOBaseDTO -> getView().setTotalGiftAmount("" + gitListDTOBaseDTO.getData().getTotal_gift_amount()))
                .doOnNext(gitListDTOBaseDTO -> getView().setGiftList(gitListDTOBaseDTO.getData().getRows()))
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void exchangeAllGift() {
        // A value of 1 with no uuid or quantity asks for every gift at once; exchangeGift sends 0
        // with one gift's uuid and a quantity.
        ExchangeGiftBO exchangeGiftBO = ExchangeGiftBO.builder().is_exchange_all(1)
                .build();

        // On success the view first shows the success state, then gitList refetches the whole list
        // and total, because every row may have changed.
        mModel.exchange(exchangeGiftBO)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(gitListDTOBaseDTO -> {
                    // Code 40067 opens the recharge screen. Any code other than 200 ends the chain,
                    // so the success view and list reload below follow only a successful response.
                    if (gitListDTOBaseDTO.getCode() == 40067) {
                        // After the recharge screen starts, the check below still throws for 40067
                        // because it is not 200, so the server message is also toasted.
                        Intent intent = new Intent(getView().getAct(), RechargeActivity.class);
                        getView().startToActivity(intent);
                    }
                    if (gitListDTOBaseDTO.getCode() != 200) {
                        throw new DataException(gitListDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(baseDTO -> getView().exchangeSucessShow())
                .doOnNext(baseDTO -> gitList())
                .doOnError(throwable -> {
                    // Only a DataException, that is a non-200 reply, is toasted with the server
                    // message; network and other errors show nothing here.
                    if (throwable instanceof DataException) {
                        getView().showToast(throwable.getMessage());
                    }
                })
                .subscribe(new EmptyObserver<>());
    }

    @Override
    public void exchangeGift(GitListDTO.RowsBean rowsBean, String number) {
        // number must be an integer string: it is sent as the quantity and later parsed with
        // Integer.valueOf for exchangeSucess.
        ExchangeGiftBO exchangeGiftBO = ExchangeGiftBO.builder().is_exchange_all(0)
                .uuid(rowsBean.getUuid())
                .quantity(number).build();

        mModel.exchange(exchangeGiftBO)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(gitListDTOBaseDTO -> {
                    if (gitListDTOBaseDTO.getCode() != 200) {
                        throw new DataException(gitListDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(baseDTO -> getView().exchangeSucessShow())
                .doOnNext(baseDTO -> getView().exchangeSucess(rowsBean.getGift_id(), Integer.valueOf(number)))
                .doOnError(throwable -> {
                    if (throwable instanceof DataException) {
                        getView().showToast(throwable.getMessage());
                    }
                })
                .subscribe(new EmptyObserver<>());
    }

    /**
     * 获取礼物转化率
     */
    @Override
    public void getCommissionConfig() {
        // Stores getData() whatever the response code and updates no view; giftNumber2Amount then
        // reuses the cached rate instead of asking again.
        mModel.getCommissionConfig()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(extractConfigDTOBaseDTO -> extractConfigDTO = extractConfigDTOBaseDTO.getData())
                .subscribe(new EmptyObserver<>());
    }


    /**
     * 通过礼物数量获取豆豆
     *
     * @param number 获取礼物数量
     */
    @Override
    public String giftNumber2Amount(String number, String amount) {
        // Computes number × amount and divides by cash_gift_exchange at scale 2 with HALF_UP:
        // number "3", amount "10" and rate "4" give 30 / 4 = "7.50". blockingFirst makes the call
        // synchronous, so the caller's thread waits, and it also waits for the network when no
        // rate is cached. A non-numeric string throws NumberFormatException from the BigDecimal
        // constructor, and a zero rate throws ArithmeticException; both are rethrown by
        // blockingFirst.
        return Observable.just(number).map(new Function<String, BigDecimal>() {
            @Override
            public BigDecimal apply(@NonNull String s) throws Exception {
                BigDecimal price = new BigDecimal(s).multiply(new BigDecimal(amount));
                return price;
            }
        }).map(new Function<BigDecimal, String>() {
            @Override
            public String apply(@NonNull BigDecimal integer) throws Exception {
                // With no cached rate, the config is fetched on an io thread, cached, and used at
                // once; the inner blockingFirst keeps this map step waiting until the request
                // returns.
                if (extractConfigDTO == null) {
                    String s = mModel.getCommissionConfig()
                            .subscribeOn(Schedulers.io())
                            .map(new Function<BaseDTO<ExtractConfigDTO>, String>() {
                                @Override
                                public String apply(@NonNull BaseDTO<ExtractConfigDTO> extractConfigDTOBaseDTO) throws Exception {
                                    extractConfigDTO = extractConfigDTOBaseDTO.getData();
                                    BigDecimal number = integer.divide(new BigDecimal(extractConfigDTO.getCash_gift_exchange()), 2, RoundingMode.HALF_UP);
                                    return number.toString();
                                }
                            })
                            .blockingFirst();
                    return s;
                } else {
                    // Same rounding as the fetched branch: 7 / 3 gives "2.33" and 5 / 2 gives
                    // "2.50", since the scale is fixed at 2.
                    BigDecimal number = integer.divide(new BigDecimal(extractConfigDTO.getCash_gift_exchange()), 2, RoundingMode.HALF_UP);
                    return number.toString();
                }

            }
        })
                .blockingFirst();
    }
}
