/*
 * Declares the MVP roles for the start screen: the model returns the task state as an Observable,
 * the presenter's getTask requests it, and the view's starting begins the screen.
 */
package com.cloud.partner.campus.starting;

import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.TaskStateDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface StartContact {

    interface View extends IBaseView {
        void starting();
    }

    interface Presenter extends IBasePresenter {
        void getTask();
    }

    interface Model extends IBaseModel {
        Observable<BaseDTO<TaskStateDTO>> getTaskState();
    }
}
