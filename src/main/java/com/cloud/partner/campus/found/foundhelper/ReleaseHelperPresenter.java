/*
 * Runs model calls on the io scheduler and delivers results on the main thread. Every response
 * whose code is not 200 is thrown as a TimeoutException carrying the server message. doOnError
 * turns that into a toast, and EmptyObserver drives each chain. createHelper chains a media upload
 * into the create call and keeps the view's loading state in step with the result.
 */
package com.cloud.partner.campus.found.foundhelper;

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

public class ReleaseHelperPresenter extends BasePresenterImpl<ReleaseHelperContact.View, ReleaseHelperContact.Model> implements ReleaseHelperContact.Presenter {
    @Override
    protected ReleaseHelperContact.Model createModel() {
        return new ReleaseHelperModel();
    }

    @Override
    public void getTypes(FoundTypeBO foundTypeBO) {
        mModel.getTypes(foundTypeBO)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(dynamicDTOBaseDTO -> {
            // Throwing here skips the setTypes step and sends the server message to doOnError.
            if (dynamicDTOBaseDTO.getCode() != 200) {
                throw new TimeoutException(dynamicDTOBaseDTO.getMessage());
            }
        })
        .doOnNext(dynamicDTOBaseDTO -> getView().setTypes(dynamicDTOBaseDTO.getData().getRows())).doOnError(throwable -> getView().showToast(throwable.getMessage())).subscribe(new EmptyObserver());
    }

    @Override
    public void getTags(FoundTypeBO foundTypeBO) {
        mModel.getTags(foundTypeBO)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(dynamicDTOBaseDTO -> {
            // Same check as in getTypes; a failure skips setTags.
            if (dynamicDTOBaseDTO.getCode() != 200) {
                throw new TimeoutException(dynamicDTOBaseDTO.getMessage());
            }
        })
        .doOnNext(dynamicDTOBaseDTO -> getView().setTags(dynamicDTOBaseDTO.getData().getRows())).doOnError(throwable -> getView().showToast(throwable.getMessage())).subscribe(new EmptyObserver());
    }

    @Override
    public void createHelper(FoundHelperBO foundHelperBO) {
        // Loading starts before either branch, and both branches end in showLoadingSucess or
        // showLoadingFail.
        getView().showLoadingView(R.array.text_posting,true);
        // The media type is compared with the text_one string resource. Any value that differs
        // takes the video branch.
        if (getView().getAct().getString(R.string.text_one).equals(foundHelperBO.getMedia_type())){
            // A non-200 upload throws inside flatMap, so createHelper is never called. On success
            // the local paths in img are replaced in place by the server's strings before the
            // create call.
            mModel.uploadImages(foundHelperBO.getImg()).flatMap(listBaseDTO -> {
                if (listBaseDTO.getCode() != 200) {
                    throw new TimeoutException(listBaseDTO.getMessage());
                }
                foundHelperBO.setImg(listBaseDTO.getData());
                return mModel.createHelper(foundHelperBO);
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(baseDTO -> {
                // A create response that is not 200 is thrown so that doOnError shows the failure
                // state.
                if (baseDTO.getCode() != 200) {
                    throw new TimeoutException(baseDTO.getMessage());
                }
                getView().showLoadingSucess();
                getView().releaseSuccess(baseDTO.getData());
            })
            .doOnError(throwable -> {
                // Failures from both the upload and the create call end up here.
                getView().showLoadingFail();
                getView().showToast(throwable.getMessage());
            })
            .subscribe(new EmptyObserver());
        }else{
            // Only the first video path is uploaded. Its returned string becomes the request's
            // single-entry video list: one path in gives a list of one server string.
            mModel.uploadVideo(foundHelperBO.getVideo().get(0)).flatMap(listBaseDTO -> {
                if (listBaseDTO.getCode() != 200) {
                    throw new TimeoutException(listBaseDTO.getMessage());
                }
                List<String> videos=new ArrayList<>();
                videos.add(listBaseDTO.getData());
                foundHelperBO.setVideo(videos);
                return mModel.createHelper(foundHelperBO);
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(baseDTO -> {
                // Only code 200 reports success. Any other code falls into doOnError, which
                // shows the failure state and the message.
                if (baseDTO.getCode() != 200) {
                    throw new TimeoutException(baseDTO.getMessage());
                }
                getView().showLoadingSucess();
                getView().releaseSuccess(baseDTO.getData());
            })
            .doOnError(throwable -> {
                getView().showLoadingFail();
                getView().showToast(throwable.getMessage());
            })
            .subscribe(new EmptyObserver());
        }
    }
}
