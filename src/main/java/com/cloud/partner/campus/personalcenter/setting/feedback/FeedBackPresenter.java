/*
 * Validates feedback text and chains uploads to the feedback post: media goes up first, its
 * returned data becomes the post's img field, and the view's success callback fires only on a 200
 * response. Empty text stops both flows with a hint toast before any network call. An exception
 * thrown in the chain ends it before the post, so later steps never see a failed upload.
 */
package com.cloud.partner.campus.personalcenter.setting.feedback;

import android.text.TextUtils;

import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.FeedBackBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

public class FeedBackPresenter extends BasePresenterImpl<FeedBackContact.View, FeedBackModel> implements FeedBackContact.Presenter {
    @Override
    protected FeedBackModel createModel() {
        return new FeedBackModel();
    }

    @Override
    public void postFeedBack(String postContent, List<String> stringList) {
        if (TextUtils.isEmpty(postContent)){
            getView().showToast(GymooApplication.getContext().getString(R.string.text_input_feedback_hint));
        }else{
            // Images are uploaded first, and the feedback is posted only after the upload emits,
            // using the upload's data as img. A failed upload of chosen images posts nothing.
            mModel.uploadUserIcon(stringList)
                    .doOnNext(listBaseDTO -> {
                        // The code is checked only when images were chosen, since an empty list
                        // yields the model's placeholder response whose code doesn't come from the
                        // server; text-only feedback therefore goes straight to the post.
                        if (stringList != null && !stringList.isEmpty() && listBaseDTO.getCode() != 200) {
                            throw new Exception(listBaseDTO.getMessage());
                        }
                    })
                    .flatMap(listBaseDTO -> mModel.postFeedBack(FeedBackBO.builder().content(postContent).img(listBaseDTO.getData()).build()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(baseDTO -> {
                        if (baseDTO.getCode() == 200) {
                            // Any other code ends with no view callback, leaving the screen open.
                            getView().postSucess();
                        }
                    }).subscribe(new EmptyObserver());
        }

    }

    @Override
    public void postVideoFeedBack(String postContent, String videoPath) {
        if (TextUtils.isEmpty(postContent)){
            getView().showToast(GymooApplication.getContext().getString(R.string.text_input_feedback_hint));
        }else {
            // The video is uploaded first, and its one returned string is wrapped as a one-element
            // img list. The follow-up post is switched back to IO. A failed upload posts nothing.
            mModel.postVideo(videoPath)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(stringBaseDTO -> {
                        if (stringBaseDTO.getCode() != 200) {
                            throw new Exception(stringBaseDTO.getMessage());
                        }
                    })
                    .flatMap(stringBaseDTO -> mModel.postFeedBack(FeedBackBO.builder().content(postContent).img(Arrays.asList(stringBaseDTO.getData())).build())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()))
                    .doOnNext(baseDTO -> {
                        if (baseDTO.getCode() == 200) {
                            getView().postSucess();
                        }
                    }).subscribe(new EmptyObserver());
        }
    }
}
