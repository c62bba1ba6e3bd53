/*
 * MVP contract for submitting feedback: the presenter accepts text plus either image paths or one
 * video path, the model uploads images or a video and posts the feedback, and the view hears only
 * of success.
 */
package com.cloud.partner.campus.personalcenter.setting.feedback;

import com.cloud.partner.campus.bo.FeedBackBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface FeedBackContact {
    interface View extends IBaseView{
        void postSucess();
    }

    interface Presenter extends IBasePresenter{
        void postFeedBack(String title, List<String> termList);

        void postVideoFeedBack(String inpurtContent, String path);
    }

    interface Model extends IBaseModel{
        Observable<BaseDTO> postFeedBack(FeedBackBO feedBackBO);

        Observable<BaseDTO<List<String>>> uploadUserIcon(List<String> imagePath);

        Observable<BaseDTO<String>> postVideo(String imagePath);
    }
}
