/*
 * Drives the talent release screen. Each method sends one request through the model on an IO
 * thread and hands the reply to the main thread. It then checks the reply code before touching the
 * view. A code other than 200 becomes an exception carrying the server message, which skips the
 * view update and ends in a toast through the doOnError step. releaseTalent chains two requests:
 * it uploads the images first and publishes the talent only after the upload succeeds.
 */
package com.cloud.partner.campus.found.talent.release;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.FoundTypeBO;
import com.cloud.partner.campus.bo.TalentInfoBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

public class ReleaseTalentPresenter extends BasePresenterImpl<ReleaseTalentContact.View, ReleaseTalentContact.Model>
        implements ReleaseTalentContact.Presenter {

    @Override
    protected ReleaseTalentContact.Model createModel() {
        return new ReleaseTalentModel();
    }

    @Override
    public void getTalent(TalentInfoBO talentBO) {
        mModel.getTalent(talentBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(dynamicDTOBaseDTO -> {
                    // Throwing here ends the stream with an error, so the setTalent step below
                    // never runs and doOnError shows the server message instead; the exception
                    // type serves only to carry that message.
                    if (dynamicDTOBaseDTO.getCode() != 200) {
                        throw new TimeoutException(dynamicDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(dynamicDTOBaseDTO -> getView().setTalent(dynamicDTOBaseDTO.getData()))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void getTypes(FoundTypeBO foundTypeBO) {
        mModel.getTypes(foundTypeBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(dynamicDTOBaseDTO -> {
                    // Same gate as in getTalent: only a 200 reply reaches setTypes, which receives
                    // the rows of the data page rather than the whole data object.
                    if (dynamicDTOBaseDTO.getCode() != 200) {
                        throw new TimeoutException(dynamicDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(dynamicDTOBaseDTO -> getView().setTypes(dynamicDTOBaseDTO.getData().getRows()))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void getTags(FoundTypeBO foundTypeBO) {
        mModel.getTags(foundTypeBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(dynamicDTOBaseDTO -> {
                    if (dynamicDTOBaseDTO.getCode() != 200) {
                        throw new TimeoutException(dynamicDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(dynamicDTOBaseDTO -> getView().setTags(dynamicDTOBaseDTO.getData().getRows()))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void releaseTalent(TalentInfoBO talentInfoBO) {
        // The upload runs first, and its reply replaces the image field of the caller's
        // talentInfoBO in place. After a successful upload that object holds the returned data
        // instead of the original images, and only then is the release request made. subscribeOn
        // sits below flatMap but still applies to the subscription of the whole chain, so both
        // requests start off the main thread.
        mModel.uploadImages(talentInfoBO.getImg())
                .flatMap(listBaseDTO -> {
                    if (listBaseDTO.getCode() != 200) {
                        throw new Exception(listBaseDTO.getMessage());
                    }
                    talentInfoBO.setImg(listBaseDTO.getData());
                    return mModel.releaseTalent(talentInfoBO);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    if (baseDTO.getCode() != 200) {
                        throw new Exception(baseDTO.getMessage());
                    }
                })
                .doOnNext(baseDTO -> {
                    if (baseDTO.getCode() == 200) {
                        getView().releaseSuccess();
                    }
                })
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }
}
