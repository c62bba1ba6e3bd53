/*
 * Loads the about data once and fans it out to the view's version and phone fields, keeping a copy
 * for the about-us screen. init must have delivered a response before toAboutInfo has any data to
 * pass on.
 */
package com.cloud.partner.campus.personalcenter.setting;

import android.content.Intent;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.dto.AboutDTO;
import com.cloud.partner.campus.personalcenter.setting.about.AboutUsActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingsPresenter extends BasePresenterImpl<SettingsContact.View, SettingsContact.Model> implements SettingsContact.Presenter {
    /**
     * Stays null until init's response arrives; toAboutInfo passes it on as it stands.
     */
    private AboutDTO aboutDTO;

    @Override
    protected SettingsContact.Model createModel() {
        return new SettingsModel();
    }

    @Override
    public void init() {
        // The request runs on the io scheduler, and the steps after observeOn run on the main
        // thread, so they may touch the view. Each doOnNext reads the response's data, and the
        // third one stores it for toAboutInfo.
        mModel.about().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aboutDTOBaseDTO -> getView().setVersion(aboutDTOBaseDTO.getData().getVersion()))
                .doOnNext(aboutDTOBaseDTO -> getView().setPhone(aboutDTOBaseDTO.getData().getCustomer_service_phone()))
                .doOnNext(aboutDTOBaseDTO -> aboutDTO = aboutDTOBaseDTO.getData())
                .subscribe(new EmptyObserver<>());
    }


    @Override
    public void toAboutInfo() {
        Intent intent = new Intent(getView().getAct(), AboutUsActivity.class);
        // AboutUsActivity reads this extra as a Serializable and handles null by skipping the logo
        // and version display.
        intent.putExtra(AboutUsActivity.KEY_ABOUT, aboutDTO);
        getView().startToActivity(intent);
    }
}
