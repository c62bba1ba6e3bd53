/*
 * Runs the verification logic between NameAuthActivity and NameAuthModel. The view must supply
 * both photo paths through the setters before calling postNameAuth. postNameAuth checks the input,
 * uploads both images and sends the form with the returned image data. On success it marks the
 * user as verified and opens the success screen. sendSms starts a sixty-second countdown on the
 * view and requests the code, and onDestroy releases that countdown's Disposable.
 */
package com.cloud.partner.campus.found.talent.auth;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.text.TextUtils;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.NameAuthBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class NameAuthPresenter extends BasePresenterImpl<NameAuthContact.View, NameAuthModel> implements NameAuthContact.Presenter {

    /**
     * Holds only the latest countdown, so starting a new countdown replaces the reference to the
     * older one.
     */
    private Disposable disposable;
    private String positivePath;

    private String reversePath;

    @Override
    protected NameAuthModel createModel() {
        return new NameAuthModel();
    }

    @Override
    public void sendSms(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // The subscribeOn nearest the source takes effect, so startChangeTime runs on the main
            // thread before the request. The countdown therefore runs even if the request fails.
            // The inner request runs on an io thread, and its result comes back to the main thread
            // for the toast.
            Observable.just(phone)
                    .doOnNext(s -> startChangeTime())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(s -> mModel.sendSms(s).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(baseDTO -> getView().showToast(baseDTO.getMessage()))
                    .doOnError(throwable -> {
                        // An error with no message shows a generic network-error text instead of
                        // an empty toast.
                        if (TextUtils.isEmpty(throwable.getMessage())) {
                            getView().showToast(mModel.getString(R.string.text_network_error));
                        } else {
                            getView().showToast(throwable.getMessage());
                        }
                    })
                    .subscribe(new EmptyObserver());
        }
    }

    @Override
    public void postNameAuth(String real_mobile, String sms_code, String real_name, String id_card_no) {

        // Both photos are checked first, so missing images are reported even when the text fields
        // are also empty.
        if (TextUtils.isEmpty(positivePath) || TextUtils.isEmpty(reversePath)) {
            getView().showToast(mModel.getString(R.string.text_select_id_iamge_toast));
            return;
        }

        if (TextUtils.isEmpty(real_mobile) || TextUtils.isEmpty(sms_code) || TextUtils.isEmpty(real_name) || TextUtils.isEmpty(id_card_no)) {
            getView().showToast(mModel.getString(R.string.text_add_bank_card_message));
            return;
        }

        getView().showLoadingView(R.array.text_posting, false);

        // Images are uploaded first because the submission carries the returned image data in
        // student_img. A code other than 200 aborts the chain with a DataException holding the
        // server message. The subscribeOn placed after both flatMaps runs the upload and the
        // submission on an io thread, while the later checks and view calls run on the main
        // thread. A one-second timer then holds the success state before the success screen opens.
        mModel.uploadidImage(Arrays.asList(positivePath, reversePath))
                .doOnNext(listBaseDTO -> {
                    if (listBaseDTO.getCode() != 200) {
                        throw new DataException(listBaseDTO.getMessage());
                    }
                })
                .map(listBaseDTO -> NameAuthBO.builder()
                        .id_card_no(id_card_no)
                        .real_mobile(real_mobile)
                        .real_name(real_name)
                        .sms_code(sms_code)
                        .student_img(listBaseDTO.getData())
                        .build())
                .flatMap(nameAuthBO -> mModel.postNameAuth(nameAuthBO))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    // A failed submission becomes an error here, so the loading view reports
                    // failure instead of success.
                    if (baseDTO.getCode() != 200) {
                        throw new DataException(baseDTO.getMessage());
                    }
                })
                .doOnNext(baseDTO -> getView().showLoadingSucess())
                .flatMap(baseDTO -> Observable.timer(1, TimeUnit.SECONDS).map(aLong -> baseDTO)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                )
                .doOnNext(baseDTO -> getView().startToActivity(new Intent(getView().getAct(), NameAuthSucessActivity.class)))
                .doOnError(throwable -> {
                    // Errors from either request arrive here. onErrorReturn then replaces them
                    // with an empty result so the stream completes normally, and the subscriber
                    // acts only on code 200.
                    getView().showToast(throwable.getMessage());
                    getView().showLoadingFail();
                })
                .onErrorReturn(throwable -> new BaseDTO<>())
                .subscribe(baseDTO -> {
                    if (baseDTO.getCode() == 200) {
                        // Stored so that the form reopens read-only, showing the user as verified.
                        SpManager.getInstance().setIsReal("1");
                        SpManager.getInstance().setRealName(real_name);
                        getView().getAct().finish();
                    }
                });
    }

    @Override
    public void setPositivePath(String path) {
        this.positivePath = path;
    }

    @Override
    public void setReversePath(String path) {
        this.reversePath = path;
    }

    /**
     * intervalRange emits 1 to 60, one second apart, starting at once. The button therefore reads
     * 59 down to 0; completion then re-enables it and restores the send label.
     */
    private void startChangeTime() {
        getView().sendCodeEnabled(false);
        disposable = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> getView().setTime(String.valueOf(60 - aLong)))
                .doOnComplete(() -> {
                    getView().sendCodeEnabled(true);
                    getView().setTime(mModel.getString(R.string.text_login_send_code));
                })
                .subscribe();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Stops a running countdown so it no longer calls a destroyed view.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
