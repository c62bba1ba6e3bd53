/*
 * Drives the publish screen: it loads type and tag options and publishes an activity after its
 * media is uploaded. Every chain subscribes on the io scheduler and observes on the main thread. A
 * response code other than 200 is turned into a TimeoutException that carries the server message,
 * so a doOnError step on the main thread shows that message as a toast. The EmptyObserver only
 * subscribes, and all results reach the view from the doOnNext steps.
 */
package com.cloud.partner.campus.found.foundactivity;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.FoundHelperBO;
import com.cloud.partner.campus.bo.FoundTypeBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class ReleaseActivityPresenter extends BasePresenterImpl<ReleaseActivityContact.View, ReleaseActivityContact.Model> implements ReleaseActivityContact.Presenter {

    @Override
    protected ReleaseActivityContact.Model createModel() {
        return new ReleaseActivityModel();
    }

    @Override
    public void getTypes(FoundTypeBO foundTypeBO) {
        mModel.getTypes(foundTypeBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(dynamicDTOBaseDTO -> {
                    // The first doOnNext checks the code, so on a failure the throw skips the
                    // second step and only the error toast runs.
                    if (dynamicDTOBaseDTO.getCode() == 200) {

                    } else {
                        throw new TimeoutException(dynamicDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(dynamicDTOBaseDTO -> {
                    getView().setTypes(dynamicDTOBaseDTO.getData().getRows());
                })
                .doOnError(throwable -> {
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void getTags(FoundTypeBO foundTypeBO) {
        // Same flow as getTypes, except that the rows go to setTags.
        mModel.getTags(foundTypeBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(dynamicDTOBaseDTO -> {
                    if (dynamicDTOBaseDTO.getCode() == 200) {

                    } else {
                        throw new TimeoutException(dynamicDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(dynamicDTOBaseDTO -> {
                    getView().setTags(dynamicDTOBaseDTO.getData().getRows());
                })
                .doOnError(throwable -> {
                    getView().showToast(throwable.getMessage());
                })
                .subscribe(new EmptyObserver());
    }

    @Override
    public void createFound(FoundHelperBO foundHelperBO) {
        // The loading view is shown before the media type is checked, and each route below ends it
        // with either showLoadingSucess or showLoadingFail.
        getView().showLoadingView(R.array.text_posting, false);
        // The media type is compared against the R.string.text_one resource: a match means images,
        // and anything else is taken as a video.
        if (getView().getAct().getString(R.string.text_one).equals(foundHelperBO.getMedia_type())) {
            mModel.uploadImages(foundHelperBO.getImg())
                    .flatMap(listBaseDTO -> {
                        if (listBaseDTO.getCode() != 200) {
                            throw new TimeoutException(listBaseDTO.getMessage());
                        }
                        // The local paths are replaced with the upload result before the same
                        // object is sent as the create request.
                        foundHelperBO.setImg(listBaseDTO.getData());
                        return mModel.createFound(foundHelperBO);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(baseDTO -> {
                        if (baseDTO.getCode() == 200) {
                            getView().showLoadingSucess();
                            getView().releaseSuccess(baseDTO.getData());
                        } else {
                            throw new TimeoutException(baseDTO.getMessage());
                        }
                    })
                    .doOnError(throwable -> {
                        getView().showLoadingFail();
                        getView().showToast(throwable.getMessage());
                    })
                    .subscribe(new EmptyObserver());
        } else {
            // Only the first video path is uploaded, and after the upload the video list holds
            // just the single value the server returns.
            mModel.uploadVideo(foundHelperBO.getVideo().get(0))
                    .flatMap(listBaseDTO -> {
                        if (listBaseDTO.getCode() != 200) {
                            throw new TimeoutException(listBaseDTO.getMessage());
                        }
                        List<String> videos = new ArrayList<>();
                        videos.add(listBaseDTO.getData());
                        foundHelperBO.setVideo(videos);
                        return mModel.createFound(foundHelperBO);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(baseDTO -> {
                        if (baseDTO.getCode() == 200) {
                            getView().showLoadingSucess();
                            getView().releaseSuccess(baseDTO.getData());
                        } else {
                            throw new TimeoutException(baseDTO.getMessage());
                        }
                    })
                    .doOnError(throwable -> {
                        getView().showLoadingFail();
                        getView().showToast(throwable.getMessage());
                    })
                    .subscribe(new EmptyObserver());
        }
    }
}
