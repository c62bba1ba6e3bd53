/*
 * Turns a GlobalBO into a parameter map with bean2Map and passes it to the HTTP service's
 * unfinished or finished task list call, returning that call's Observable unchanged.
 */
package com.cloud.partner.campus.personalcenter.wallet.taskcenter;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.TaskDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

public class TaskModel extends MvpModel implements TaskContact.Model {
    @Override
    public Observable<BaseDTO<TaskDTO>> taskList(GlobalBO globalBO) {
        return getHttpService().taskList(bean2Map(globalBO));
    }

    @Override
    public Observable<BaseDTO<TaskDTO>> sucessTaskList(GlobalBO globalBO) {
        return getHttpService().sucessTaskList(bean2Map(globalBO));
    }

}
