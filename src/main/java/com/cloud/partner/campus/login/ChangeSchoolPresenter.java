/*
 * Loads, searches and stores the school choice for the school-selection screen. Each request goes
 * to ChangeSchoolModel on an IO thread, and the result reaches the view on the main thread. A
 * non-200 list or search response is thrown as an exception, so the doOnError step shows the
 * server message as a toast. saveSchool writes the chosen row into SpManager, and
 * postPersonalInformation reports a successful profile submission back to the view.
 */
package com.cloud.partner.campus.login;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.ChangeUserBO;
import com.cloud.partner.campus.bo.SchoolListBO;
import com.cloud.partner.campus.dto.SchoolListDTO;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

public class ChangeSchoolPresenter extends BasePresenterImpl<ChangeSchoolContact.View, ChangeSchoolModel> implements ChangeSchoolContact.Presenter {
    @Override
    protected ChangeSchoolModel createModel() {
        return new ChangeSchoolModel();
    }

    @Override
    public void postPersonalInformation(ChangeUserBO infomationBo) {
        // The server message is toasted for every response, whatever its code; only code 200 maps
        // to true and calls postSucess.
        mModel.postPersonalInformation(infomationBo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(s -> getView().showToast(s.getMessage()))
                .map(stringBaseDTO -> stringBaseDTO.getCode() == 200)
                .doOnNext(aBoolean -> {
                    if (aBoolean) getView().postSucess();
                }).subscribe(new EmptyObserver());


    }

    @Override
    public void schoolList(String province_id, String city_id, String batch, String name) {
        // The four filters go to the builder unchanged, so any of them may be null or empty here.
        SchoolListBO bo = SchoolListBO.builder().province_id(province_id).city_id(city_id).batch(batch).name(name).build();
        mModel.schoolList(bo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(s -> {
                    // Throwing here skips the update step below and carries the server message to
                    // doOnError for the toast.
                    if (s.getCode() != 200)
                        throw new TimeoutException(s.getMessage());
                })
                //更新学校列表
                .doOnNext(s -> {
                    getView().updateSchoolList(s.getData());
                })
                .doOnError(throwable -> {
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void saveSchool(SchoolListDTO.RowsBean s) {
        // A null row is ignored, leaving the school stored earlier in place.
        if (s == null) return;
        SpManager.getInstance().setSchoolName(s.getName());
        SpManager.getInstance().setSchoolId(s.getUuid());
        // The background is only overwritten when the row has a non-empty image, so an earlier
        // background survives a school without one; name, id and description are always
        // overwritten.
        if (s.getBackground_img() != null && !s.getBackground_img().isEmpty())
            SpManager.getInstance().setSchoolBackground(s.getBackground_img());
        SpManager.getInstance().setSchoolDescribe(s.getDesc());
    }

    @Override
    public void searchSchool(String searchContent) {
        mModel.searchSchoolList(searchContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(s -> {
                    // Same code check as schoolList, but the data goes to the view's searchSchool
                    // instead of updateSchoolList.
                    if (s.getCode() != 200)
                        throw new TimeoutException(s.getMessage());
                })
                //更新学校列表
                .doOnNext(s -> {
                    getView().searchSchool(s.getData());
                })
                .doOnError(throwable -> {
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }
}
