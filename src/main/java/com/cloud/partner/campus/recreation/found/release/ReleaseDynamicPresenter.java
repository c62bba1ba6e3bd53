/*
 * Publishes a dynamic post from the release screen by chaining uploads and a create call, then
 * reports the result to the view. createDynamic picks one of two chains by media type. The image
 * chain uploads the images and creates the post with the returned data. The video chain uploads a
 * cover bitmap, then the first video, then creates the post. Each request runs on the io scheduler
 * and each view call on the main thread; a non-200 code becomes an error that closes the loading
 * view and shows the message. getPay and myWallet fetch values the view displays.
 */
package com.cloud.partner.campus.recreation.found.release;

import android.content.Intent;
import android.graphics.Bitmap;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.DynamicBO;
import com.cloud.partner.campus.personalcenter.wallet.RechargeActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class ReleaseDynamicPresenter extends BasePresenterImpl<ReleaseDynamicContact.View, ReleaseDynamicModel> implements ReleaseDynamicContact.Presenter {


    @Override
    protected ReleaseDynamicModel createModel() {
        // Supplies the model that every request below reaches through mModel.
        return new ReleaseDynamicModel();
    }

    @Override
    public void createDynamic(DynamicBO dynamicBO) {
        // The loading view opened here is closed in each branch's result or error handler, by
        // showLoadingSucess or showLoadingFail.
        getView().showLoadingView(R.array.text_posting, true);
        // A media type equal to the text_one string resource selects the image chain; any other
        // value, null included, takes the video chain.
        if (getView().getAct().getString(R.string.text_one).equals(dynamicBO.getMedia_type())) {
            mModel.uploadImages(dynamicBO.getImg())
                    .flatMap(imagesDTO -> {
                        // Throwing inside flatMap turns the failed upload into onError, so
                        // createDynamic is not called and doOnError shows the message.
                        if (imagesDTO.getCode() != 200) {
                            throw new TimeoutException(imagesDTO.getMessage());
                        }
                        // A new request object is built instead of reusing dynamicBO: img is
                        // replaced by the uploaded image data, and fields not set here, such as
                        // the bitmap and first_img, are not copied into it.
                        return mModel.createDynamic(
                            DynamicBO.builder()
                                    .is_admin(dynamicBO.getIs_admin())
                                    .content(dynamicBO.getContent())
                                    .video(dynamicBO.getVideo())
                                    .activity_id(dynamicBO.getActivity_id())
                                    .activity_type(dynamicBO.getActivity_type())
                                    .media_type(dynamicBO.getMedia_type())
                                    .is_top(dynamicBO.getIs_top())
                                    .img(imagesDTO.getData())
                                    .school_currency(dynamicBO.getSchool_currency())
                                    .build());
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(baseDTO -> {
                        // Code 200 finishes with the created data, 40162 opens RechargeActivity
                        // and shows the server message, and any other code is thrown so that
                        // doOnError handles it.
                        if (baseDTO.getCode() == 200) {
                            getView().showLoadingSucess();
                            getView().releaseSuccess(baseDTO.getData());
                        } else if (baseDTO.getCode() == 40162) {
                            getView().startToActivity(new Intent(getView().getAct(), RechargeActivity.class));
                            getView().showLoadingFail();
                            getView().showToast(baseDTO.getMessage());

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
            // Only the single bitmap held by dynamicBO is uploaded, wrapped in a one-element list
            // because uploadBitmapImages takes a list.
            List<Bitmap> imgs = new ArrayList<>();
            imgs.add(dynamicBO.getBitmap());
            mModel.uploadBitmapImages(imgs)
                    .flatMap(imagesDTO -> {
                        if (imagesDTO.getCode() != 200) {
                            throw new TimeoutException(imagesDTO.getMessage());
                        }
                        // An empty upload result leaves first_img unchanged; otherwise the first
                        // returned entry is written into dynamicBO itself, which the create step
                        // reads.
                        if (imagesDTO.getData().size() > 0) {
                            dynamicBO.setFirst_img(imagesDTO.getData().get(0));
                        }
                        // Only the first entry of the video list is uploaded; an empty or null
                        // list throws here, and the chain routes that to doOnError.
                        return mModel.uploadVideo(dynamicBO.getVideo().get(0));
                    })
                    .flatMap(videoDTO -> {
                        if (videoDTO.getCode() != 200) {
                            throw new TimeoutException(videoDTO.getMessage());
                        }
                        // The one uploaded video value replaces the local video list in the
                        // request.
                        List<String> videos = new ArrayList<>();
                        videos.add(videoDTO.getData());
                        return mModel.createDynamic(DynamicBO.builder()
                                .is_admin(dynamicBO.getIs_admin())
                                .content(dynamicBO.getContent())
                                .video(videos)
                                .activity_id(dynamicBO.getActivity_id())
                                .activity_type(dynamicBO.getActivity_type())
                                .media_type(dynamicBO.getMedia_type())
                                .is_top(dynamicBO.getIs_top())
                                .img(dynamicBO.getImg())
                                .first_img(dynamicBO.getFirst_img())
                                .school_currency(dynamicBO.getSchool_currency())
                                .build());
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(baseDTO -> {
                        if (baseDTO.getCode() == 200) {
                            getView().showLoadingSucess();
                            getView().releaseSuccess(baseDTO.getData());
                        } else if (baseDTO.getCode() == 40162) {
                            getView().startToActivity(new Intent(getView().getAct(), RechargeActivity.class));
                            getView().showLoadingFail();
                            getView().showToast(baseDTO.getMessage());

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

    @Override
    public void getPay() {
        // The first doOnNext throws on a non-200 code, which skips setPay and sends the message to
        // the toast.
        mModel.getPay()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    if (baseDTO.getCode() != 200) {
                        throw new TimeoutException(baseDTO.getMessage());
                    }
                })
                .doOnNext(baseDTO -> getView().setPay(baseDTO.getData().getConfig_data()))
                .doOnError(throwable -> getView().showToast(throwable.getMessage()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public void myWallet() {
        // The wallet data goes to setMyWallet without a check of the response code.
        mModel.myWallet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> getView().setMyWallet(baseDTO.getData()))
                .subscribe(new EmptyObserver());
    }

}
