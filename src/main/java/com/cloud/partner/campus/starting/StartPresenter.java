/*
 * Drives the start screen. getTask fetches the task state on an IO thread, then on the main thread
 * saves its is_find value through SpManager and tells the view to start. The two doOnNext steps
 * run in order for each response, so the flag is already stored when starting() is called and
 * later code can read it through SpManager.isFind.
 */
package com.cloud.partner.campus.starting;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.TaskStateDTO;
import com.cloud.partner.campus.rxjava.EmptyObserver;
import com.cloud.partner.campus.sp.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class StartPresenter extends BasePresenterImpl<StartContact.View, StartContact.Model> implements StartContact.Presenter {
    @Override
    protected StartContact.Model createModel() {
        return new StartModel();
    }

    @Override
    public void getTask() {
        mModel.getTaskState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BaseDTO<TaskStateDTO>>() {
                    @Override
                    public void accept(BaseDTO<TaskStateDTO> taskStateDTOBaseDTO) throws Exception {
                        // If this line throws, the error skips the next doOnNext, so the view's
                        // starting() is not called for that response.
                        SpManager.getInstance().setIsFind(taskStateDTOBaseDTO.getData().getIs_find());
                    }
                })
                .doOnNext(new Consumer<BaseDTO<TaskStateDTO>>() {
                    @Override
                    public void accept(BaseDTO<TaskStateDTO> taskStateDTOBaseDTO) throws Exception {
                        getView().starting();
                    }
                })
                .subscribe(new EmptyObserver());
    }


}
