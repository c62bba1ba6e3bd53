/*
 * Declares the view, model and presenter contracts for the share screen. The presenter calls the
 * model's Observable requests and hands unwrapped data to the view's set* methods.
 */
package com.cloud.partner.campus.personalcenter.share;

import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ShareDTO;
import com.cloud.partner.campus.dto.ShareTaskDTO;
import com.cloud.partner.campus.dto.ShareUserDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public class ShareContact {

    /**
     * Callbacks that receive already-unwrapped data for display.
     */
    interface View extends IBaseView {

        void setUrl(ShareDTO shareDTO);

        void setOngoingTask(List<ShareTaskDTO.TaskBean.HandleBean> taskList);

        void setOngoingTaskFinash(List<ShareTaskDTO.TaskBean.HandleBean> taskList);

        void setShareUserList(ShareUserDTO shareUserDTO);
    }


    /**
     * Each request returns the server's BaseDTO envelope, whose code the presenter checks.
     */
    interface Model extends IBaseModel {

        Observable<BaseDTO<ShareDTO>> getShareDTO();

        Observable<BaseDTO<ShareTaskDTO>> ongoingTask();

        Observable<BaseDTO<ShareTaskDTO>> ongoingTaskFinish();

        Observable<BaseDTO<ShareUserDTO>> shareUserList();
    }


    /**
     * Triggers for the requests, each ending in the matching View callback.
     */
    interface Presenter extends IBasePresenter {

        void getShareUrl();

        void ongoingTask();

        void ongoingTaskFinish();

        void shareUserList();
    }
}
