/*
 * Groups the view, presenter and model interfaces of the task list screen. The view receives rows
 * and paging state, the presenter picks a list by flag and page, and the model returns the raw
 * server responses.
 */
package com.cloud.partner.campus.personalcenter.wallet.taskcenter;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.TaskDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public class TaskContact {

    public interface View extends IBaseView {

        void setList(List<TaskDTO.RowsBean> rowsBeans);
        void updateList(List<TaskDTO.RowsBean> rowsBeans);
        /**
         * setList fills the first load, updateList replaces the rows after a refresh, and
         * loadMoren appends a further page.
         */
        void loadMoren(List<TaskDTO.RowsBean> rowsBeans);

        void finashUpdate();
        void finashLoad();
        void setLoadEnable(boolean enable);

    }

    interface Presenter extends IBasePresenter {
        /**
         * @param: fag 0未成功列表，1成功列表
         */
        void taskList(int fag);
        void update(int fag);
        void loadMore(int fag);

    }


    interface Model extends IBaseModel {

        /**
         * taskList serves flag 0 and sucessTaskList serves any other flag.
         */
        Observable<BaseDTO<TaskDTO>> taskList(GlobalBO globalBO);
        Observable<BaseDTO<TaskDTO>> sucessTaskList(GlobalBO globalBO);

    }


}
