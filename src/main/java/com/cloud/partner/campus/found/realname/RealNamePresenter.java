/*
 * Validates a phone number, starts a 60 second resend countdown, then sends the SMS code request
 * and shows the reply or any error as a toast. Validation failures are thrown as TimeoutException
 * with a message, so they reach the same doOnError as network failures. The countdown is a
 * separate Flowable kept in disposable, which onDestroy disposes so ticks stop reaching a
 * destroyed view.
 */
package com.cloud.partner.campus.found.realname;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RealNamePresenter extends BasePresenterImpl<RealNameContact.View, RealNameModel> implements RealNameContact.Presenter {
    /**
     * Countdown length in seconds, also used to compute the remaining time shown.
     */
    private static final long MAX_TIME = 60;
    /**
     * Holds only the most recent countdown; each call to startChangeTime replaces it.
     */
    private Disposable disposable;

    @Override
    protected RealNameModel createModel() {
        return new RealNameModel();
    }

    @Override
    public void sendSms(String phone) {
        Observable.just(phone)
                .doOnNext(s -> {
                    if (TextUtils.isEmpty(s)) throw new TimeoutException(mModel.getString(R.string.text_phone_check_error));
                })
                .doOnNext(s -> {
                    // Length is the only format check, so "1380013" (7 characters) is rejected
                    // while any 11 or more characters pass.
                    if (s.length() < 11) throw new TimeoutException(mModel.getString(R.string.text_phone_check_error));
                })
                .doOnNext(s -> startChangeTime())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<String, ObservableSource<BaseDTO>>) s -> mModel.sendSms(phone)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> getView().showToast(baseDTO.getMessage()))
                .doOnError(throwable -> {
                    // Errors that carry no message fall back to the generic network-error text
                    // instead of an empty toast.
                    if (TextUtils.isEmpty(throwable.getMessage())) {
                        getView().showToast(mModel.getString(R.string.text_network_error));
                        return;
                    }
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver<>());
    }

    private void startChangeTime() {
        getView().sendCodeEnabled(false);
        // intervalRange(1, 60, 0, 1s) emits 1 through 60, the first at once and then one per
        // second. The label therefore reads 59 down to 0, and onComplete then re-enables the
        // button and restores the send-code text.
        disposable = Flowable.intervalRange(1, MAX_TIME, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> getView().changeSendTime(String.valueOf(MAX_TIME - aLong)))
                .doOnComplete(() -> {
                    getView().sendCodeEnabled(true);
                    getView().changeSendTime(mModel.getString(R.string.text_login_send_code));
                }).subscribe();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Stops a countdown that is still running, so later ticks do not call into a destroyed
        // view.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
