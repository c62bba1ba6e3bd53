/*
 * Loads and deletes bank cards through the model, running each call on io and updating the view on
 * the main thread.
 */
package com.cloud.partner.campus.personalcenter.wallet.backcardmanager;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.DelectBankCardBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BankCardManagerPresenter extends BasePresenterImpl<BankCardManagerContact.View,BankCardManagerContact.Model> implements BankCardManagerContact.Presenter {
    @Override
    protected BankCardManagerContact.Model createModel() {
        return new BankCardManagerModel();
    }

    @Override
    public void getBankCard() {
        mModel.getBankCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(bankCardListDTOBaseDTO -> {
                    // The rows inside the reply's data are passed to the view, which replaces the
                    // adapter contents with them.
                    getView().setBankCardList(bankCardListDTOBaseDTO.getData().getRows());
                }).subscribe(new EmptyObserver());
    }

    @Override
    public void delectBankCard(String bankCardId) {
        DelectBankCardBO bo = DelectBankCardBO.builder().uuid(bankCardId).build();
        mModel.delectBankCard(bo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    // A non-200 code becomes a DataException so it leaves the success path;
                    // doOnError then toasts the server message, while other errors such as network
                    // failures get no toast from that handler.
                    if(baseDTO.getCode() != 200){
                        throw new DataException(baseDTO.getMessage());
                    }
                    // Reached only for code 200, and the view removes the card by the id captured
                    // from the request.
                    getView().delectBankSucess(bankCardId);
                })
                .doOnError(throwable -> {
                    if(throwable instanceof DataException)
                        getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }
}
