/*
 * Groups the MVP contract for the personal center screen: the model returns observables of wrapped
 * user info and task state, the presenter exposes matching fetch methods, and the view receives
 * user info and a flag for the task section.
 */
package com.cloud.partner.campus.personalcenter;

import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.TaskStateDTO;
import com.cloud.partner.campus.dto.UserInfoDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface PersonalCenterContact {

    interface Model extends IBaseModel {

        Observable<BaseDTO<UserInfoDTO>> getUserInfo();

        Observable<BaseDTO<TaskStateDTO>> getTaskState();

    }


    interface Presenter extends IBasePresenter {

        void getUserInfo();

        void getTaskState();

    }

    interface View extends IBaseView {

        void setUserInfo(UserInfoDTO userInfoDTO);

        void showTaskView(boolean isShow);

    }


}
