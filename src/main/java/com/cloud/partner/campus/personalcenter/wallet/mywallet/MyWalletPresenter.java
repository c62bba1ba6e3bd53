/*
 * Requests the wallet on the io scheduler and passes the response data to the view on the main
 * thread.
 */
package com.cloud.partner.campus.personalcenter.wallet.mywallet;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyWalletPresenter extends BasePresenterImpl<MyWalletContact.View, MyWalletContact.Model> implements MyWalletContact.Presenter {


    @Override
    protected MyWalletModel createModel() {
        return new MyWalletModel();
    }

    @Override
    public void myWallet() {
        // Only the data payload reaches setMyWallet; the response code and message are not
        // forwarded, and the subscription ends in EmptyObserver.
        mModel.myWallet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> getView().setMyWallet(response.getData()))
                .subscribe(new EmptyObserver<>());
    }
}
