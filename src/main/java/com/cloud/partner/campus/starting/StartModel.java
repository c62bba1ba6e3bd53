/*
 * Supplies the start screen's task state by returning the HTTP service's getTaskSwitch Observable
 * unchanged, leaving threading and subscription to the presenter.
 */
package com.cloud.partner.campus.starting;

import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.TaskStateDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

public class StartModel extends MvpModel implements StartContact.Model {

    @Override
    public Observable<BaseDTO<TaskStateDTO>> getTaskState() {
        return getHttpService().getTaskSwitch();
    }
}
