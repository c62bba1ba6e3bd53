/*
 * Validates the add-card form, runs the model's network calls on the io scheduler and delivers
 * results to the view on the main thread. Server replies carry a code where 200 means success, and
 * other codes are shown as a toast with the server's message. The resend countdown is kept in a
 * shared disposable so onDestroy can stop it when the screen goes away.
 */
package com.cloud.partner.campus.personalcenter.wallet.addback;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.AddBankCardBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AddBankCardPresenter extends BasePresenterImpl<AddBankCardContact.View,AddBankCardModel> implements AddBankCardContact.Presenter {

    /**
     * Set by startChangeTime and disposed in onDestroy; it holds only the most recently started
     * countdown.
     */
    private Disposable disposable;
    @Override
    protected AddBankCardModel createModel() {
        return new AddBankCardModel();
    }

    @Override
    public void addBackCard(String bank_name, String bank_card_number, String username, String id_card_no, String mobile, String sms_code) {
        // Any empty field, including the bank name that only a successful lookup fills in, stops
        // here with one generic prompt and no request is sent.
        if (TextUtils.isEmpty(bank_name) || TextUtils.isEmpty(bank_card_number) || TextUtils.isEmpty(username) || TextUtils.isEmpty(id_card_no) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(sms_code)){
            getView().showToast(mModel.getString(R.string.text_add_bank_card_message));
            return;
        }
        AddBankCardBO bo = AddBankCardBO.builder().bank_name(bank_name).bank_card_no(bank_card_number).username(username).id_card_no(id_card_no).mobile(mobile).sms_code(sms_code).build();
        mModel.addBackCard(bo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext( baseDTO -> {
                    // Failure codes are toasted in doOnNext and success is handled in the
                    // subscriber, so each reply takes exactly one branch; a thrown error goes to
                    // the network-error toast instead.
                    if (baseDTO.getCode() != 200) {
                        getView().showToast(baseDTO.getMessage());
                    }
                })
                .subscribe(dto -> {
                    if (dto.getCode() == 200) {
                        getView().addSucess();
                    }
                }, throwable -> getView().showToast(mModel.getString(R.string.text_network_error)));
    }

    @Override
    public void sendSmS(String mobile) {
        if(TextUtils.isEmpty(mobile)){
            return;
        }
        // The countdown starts in doOnNext before the SMS request is made, so the button is locked
        // from the tap onward whatever the request's outcome. The SMS call runs on io and its
        // reply comes back to the main thread.
        Observable.just(mobile)
                .doOnNext(s ->{
                    // 开启倒计时
                    startChangeTime();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(s -> mModel.sendSms(s)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    // Every reply's message is toasted, whether its code is 200 or not.
                    getView().showToast(baseDTO.getMessage());
                })
                .doOnError(throwable -> {
                    // An error with an empty or null message gets the generic network-error text;
                    // otherwise its own message is shown.
                    if(TextUtils.isEmpty(throwable.getMessage())){
                        getView().showToast(mModel.getString(R.string.text_network_error));
                    }else{
                        getView().showToast(throwable.getMessage());
                    }

                }).subscribe(new EmptyObserver());
    }

    @Override
    public void getBankName(String bankCardNo) {
        // Nothing is cached: each call from the text watcher issues a new request and overwrites
        // the label with the returned bank name.
        mModel.getBankName(bankCardNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext( queryBankNameDTOBaseDTO -> {
                    getView().setBankName(queryBankNameDTOBaseDTO.getData().getBank_name());
                }).subscribe(new EmptyObserver());
    }

    /** 按钮倒计时 */
    private void startChangeTime(){
        // The button is disabled first so it cannot be tapped again while the timer runs.
        getView().sendCodeEnabled(false);
        // intervalRange(1, 60, 0, 1, SECONDS) emits 1 through 60, the first at once and then one
        // per second, so the label reads 59, 58 and so on down to 0; after the last value the
        // button is re-enabled and its original text restored.
        disposable = Flowable
                .intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    getView().setTime(String.valueOf(60 - aLong));
                })
                .doOnComplete(() -> {
                    getView().sendCodeEnabled(true);
                    getView().setTime(mModel.getString(R.string.text_login_send_code));
                })
                .subscribe();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Stops a countdown that is still running so it no longer calls into the destroyed view; a
        // finished or never-started timer is left alone.
        if(disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }
}
