/*
 * Runs the withdrawal screen's logic over ExtractModel and pushes results to ExtractContact.View
 * on the Android main thread. A withdrawal is one RxJava chain: verify the SMS code, check the pay
 * password, then submit the withdrawal. Any non-200 step throws DataException, which stops the
 * chain and is shown as a toast. Sending an SMS checks the stored phone number, then starts a
 * 60-second countdown that disables the send button. The countdown's Disposable is kept in a field
 * so onDestroy can stop it.
 */
package com.cloud.partner.campus.personalcenter.wallet.extract;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.text.TextUtils;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.CheckPayPasswordBO;
import com.cloud.partner.campus.bo.VerifySMSCodeBO;
import com.cloud.partner.campus.bo.WithdrawalBO;
import com.cloud.partner.campus.dto.BankCardListDTO;
import com.cloud.partner.campus.dto.WithdrawalDTO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.personalcenter.wallet.ExtractAmountSucessActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ExtractPresenter extends BasePresenterImpl<ExtractContact.View, ExtractModel> implements ExtractContact.Presenter {

    private List<BankCardListDTO.Rows> rowsList;

    @Override
    protected ExtractModel createModel() {
        return new ExtractModel();
    }

    /**
     * Shows only the first card returned, and only when the list is non-empty. The full list is
     * stored in rowsList.
     */
    @Override
    public void getBankCard() {
        mModel.getBankCard().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(bankCardListDTOBaseDTO -> rowsList = bankCardListDTOBaseDTO.getData().getRows())
                .doOnNext(bankCardListDTOBaseDTO -> {
                    if (!bankCardListDTOBaseDTO.getData().getRows().isEmpty()) {
                        getView().setBankCard(bankCardListDTOBaseDTO.getData().getRows().get(0));
                    }
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void withdrawal(String amount, String bankCardId, String atuhCode, String payPassword) {
        // An empty code shows a hint and sends no request at all.
        if (TextUtils.isEmpty(atuhCode)) {
            getView().showToast(mModel.getString(R.string.text_input_verification_code_hint));
        } else {
            VerifySMSCodeBO verifySMSCodeBO =
                    VerifySMSCodeBO.builder().phone(SpManager.getInstance().getMobile()).sms_code(atuhCode).type(14).build();
            mModel.verifySMSCode(verifySMSCodeBO).subscribeOn(Schedulers.io())
                    .doOnNext(baseDTO -> {
                        // Throwing inside doOnNext turns into onError, so the password check and
                        // withdrawal never run after a failed verification.
                        if (baseDTO.getCode() != 200) {
                            throw new DataException(baseDTO.getMessage());
                        }
                    })
                    .map(baseDTO -> CheckPayPasswordBO.builder().pay_password(payPassword).build())
                    .flatMap(checkPayPasswordBO -> mModel.checkPasswordPay(checkPayPasswordBO))
                    .doOnNext(baseDTO -> {
                        if (baseDTO.getCode() != 200) {
                            throw new DataException(baseDTO.getMessage());
                        }
                    })
                    .map(baseDTO -> WithdrawalBO.builder().draw_amount(amount).bank_card_id(bankCardId).sms_code(atuhCode).mobile(SpManager.getInstance().getMobile()).build())
                    .flatMap(withdrawalBO -> mModel.withdrawal(withdrawalBO))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        // Only DataException, raised by the two checks above, gets a toast here.
                        // Other errors pass to EmptyObserver with no message from this method.
                        if (throwable instanceof DataException) {
                            getView().showToast(throwable.getMessage());
                        }
                    })
                    .doOnNext(withdrawalDTOBaseDTO -> {
                        // On code 200, opens the success screen with the returned WithdrawalDTO
                        // under "bank_card_info" and closes this one. Any other code shows the
                        // server message and leaves the screen open.
                        if (withdrawalDTOBaseDTO.getCode() == 200) {
                            WithdrawalDTO withdrawalDTO = withdrawalDTOBaseDTO.getData();
                            Intent intent = new Intent(getView().getAct(), ExtractAmountSucessActivity.class);
                            intent.putExtra("bank_card_info", withdrawalDTO);
                            getView().startToActivity(intent);
                            getView().getAct().finish();
                        } else {
                            getView().showToast(withdrawalDTOBaseDTO.getMessage());
                        }
                    }).subscribe(new EmptyObserver());
        }
    }

    @Override
    public void getExtractConfig() {
        mModel.getExtractConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(extractConfigDTOBaseDTO -> getView().setConfig(extractConfigDTOBaseDTO.getData()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void sendSms() {
        // The phone comes from SpManager, not from a field on screen.
        String phone = SpManager.getInstance().getMobile();
        Observable.just(phone).doOnNext(s -> {
            if (TextUtils.isEmpty(s)) {
                // TimeoutException is only a carrier for the message here. doOnError below shows
                // its text.
                throw new TimeoutException(mModel.getString(R.string.text_phone_check_error));
            }
        }).doOnNext(s -> {
            // Example: a 10-character number fails this check, while an 11-character number
            // passes.
            if (s.length() < 11) {
                throw new TimeoutException(mModel.getString(R.string.text_phone_check_error));
            }
        })
                .doOnNext(s -> startChangeTime())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).flatMap(s -> mModel.sendSms(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> getView().showToast(baseDTO.getMessage()))
                .doOnError(throwable -> {
                    // An error with no message, such as a bare network failure, falls back to the
                    // generic network-error text.
                    if (TextUtils.isEmpty(throwable.getMessage())) {
                        getView().showToast(mModel.getString(R.string.text_network_error));
                    } else {
                        getView().showToast(throwable.getMessage());
                    }
                }).subscribe(new EmptyObserver());
    }

    private void startChangeTime() {
        getView().sendCodeEnabled(false);
        // intervalRange(1, 60, 0, 1, SECONDS) emits 1 to 60, starting at once and then once a
        // second. 60 - aLong gives 59, 58, … 0. After the 60th tick, onComplete enables the button
        // and restores the send-code text.
        disposable = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> getView().changeSendTime(String.valueOf(60 - aLong)))
                .doOnComplete(() -> {
                    getView().sendCodeEnabled(true);
                    getView().changeSendTime(mModel.getString(R.string.text_login_send_code));
                }).subscribe();
    }

    /**
     * Holds the latest countdown so onDestroy can stop it.
     */
    private Disposable disposable;

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Stops a running countdown so it doesn't keep calling the view after the screen is
        // destroyed.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
