/*
 * Saves a new password through the model and reports the outcome to the view. Success is recorded
 * in SpManager before the view is told.
 */
package com.cloud.partner.campus.personalcenter.setting;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.SettingPlayPasswordBO;
import com.cloud.partner.campus.sp.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CompSettingPlayPasswordPersenter extends BasePresenterImpl<CompSettingPlayPasswordContact.View, CompSettingPlayPasswordContact.Model> implements CompSettingPlayPasswordContact.Presenter {
    @Override
    protected CompSettingPlayPasswordContact.Model createModel() {
        return new CompSettingPlayPasswordModel();
    }

    @Override
    public void setPassword(String password) {
        // The password goes into the BO's pay_password field. The request runs on the io
        // scheduler, and the result comes back on the main thread because it touches views.
        mModel.setPassword(SettingPlayPasswordBO.builder().pay_password(password).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseDTO -> {
                    // Only code 200 counts as success. Any other code shows the server's message,
                    // and a thrown error shows its own message.
                    if (baseDTO.getCode() == 200) {
                        // The flag is written before settingSucess, so code run after that
                        // callback already sees the password as set.
                        SpManager.getInstance().setPlayPasswordState(true);
                        getView().settingSucess();
                    } else {
                        getView().showToast(baseDTO.getMessage());
                    }
                }, throwable -> getView().showToast(throwable.getMessage()));
    }
}
