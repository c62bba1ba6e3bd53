/*
 * Sends a verification SMS to the stored mobile number, runs a 60-second resend countdown on the
 * view, and checks the code the user enters. sendSms starts the countdown as soon as the number is
 * emitted, before the request goes out, so the button is locked whatever the server answers.
 * verifySmsCode opens InputPasswordActivity only when the server returns code 200. The countdown
 * subscription is the only state kept between calls, and onDestroy disposes it.
 */
package com.cloud.partner.campus.personalcenter.setting;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.text.TextUtils;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.VerifySMSCodeBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SettingPlayPasswordPersenter extends BasePresenterImpl<SettingPlayPasswordContact.View, SettingPlayPasswordModel> implements SettingPlayPasswordContact.Presenter {
    /**
     * Countdown length in seconds; it sets both the number of ticks and the base the remaining
     * time is counted down from.
     */
    private static final long MAX_TIME = 60;
    /**
     * Holds the running countdown so onDestroy can stop it; each sendSms call replaces it with a
     * new one.
     */
    private Disposable disposable;

    @Override
    protected SettingPlayPasswordModel createModel() {
        return new SettingPlayPasswordModel();
    }

    @Override
    public void sendSms() {
        // The mobile number comes from SpManager rather than from the view, so the SMS always goes
        // to the number stored for the logged-in user.
        Observable.just(SpManager.getInstance().getMobile())
                .doOnNext(s -> startChangeTime())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(s -> mModel.sendSms(s).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    // The server's message is shown for every response, whether the send succeeded
                    // or not.
                    getView().showToast(baseDTO.getMessage());
                }).doOnError(throwable -> {
            // Errors with no message, such as some connection failures, fall back to a generic
            // network-error string so the toast is never blank.
            if (TextUtils.isEmpty(throwable.getMessage())) {
                getView().showToast(mModel.getString(R.string.text_network_error));
            } else {
                getView().showToast(throwable.getMessage());
            }
        }).subscribe(new EmptyObserver<>());
    }

    private void startChangeTime() {
        // The send button stays disabled until the countdown completes.
        getView().sendCodeEnabled(false);
        // intervalRange(1, 60, 0, 1, SECONDS) emits 1 to 60, the first at once, so the label shows
        // 59, 58 … down to 0 over about a minute.
        disposable = Flowable.intervalRange(1, MAX_TIME, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> getView().setTime(String.valueOf(MAX_TIME - aLong)))
                .doOnComplete(() -> {
                    // On completion the button is enabled again and the label goes back to the
                    // send-code text.
                    getView().sendCodeEnabled(true);
                    getView().setTime(mModel.getString(R.string.text_login_send_code));
                }).subscribe();
    }

    @Override
    public void verifySmsCode(String code) {
        // The request carries the stored mobile, the typed code and the fixed type value 12.
        VerifySMSCodeBO verifySMSCodeBO = VerifySMSCodeBO.builder()
                .phone(SpManager.getInstance().getMobile())
                .sms_code(code)
                .type(12)
                .build();
        mModel.verifySMSCode(verifySMSCodeBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseDTO -> {
                    // Only server code 200 counts as success; any other code just shows the
                    // server's message and keeps the user on this screen.
                    if (baseDTO.getCode() != 200) {
                        getView().showToast(baseDTO.getMessage());
                    } else {
                        getView().startToActivity(new Intent(getView().getAct(), InputPasswordActivity.class));
                        // Finishing this screen removes it from the back stack, so Back from the
                        // password-input screen does not return here.
                        getView().getAct().finish();
                    }
                }, throwable -> {
                    if (TextUtils.isEmpty(throwable.getMessage())) {
                        getView().showToast(mModel.getString(R.string.text_network_error));
                    } else {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Stops the countdown so its callbacks no longer reach a destroyed view.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
