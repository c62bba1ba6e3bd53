/*
 * Loads pages of tasks for one tab and pushes them to the view, using the model's taskList for
 * flag 0 and sucessTaskList otherwise. The page field is shared by all three entry points:
 * taskList requests the current page, update resets it to 1, and loadMore advances it and undoes
 * that on failure. Each request runs on the io scheduler and delivers to the main thread. It first
 * throws DataException for a non-200 code or an empty row list, then hands the rows to the view
 * and sets paging from the row count.
 */
package com.cloud.partner.campus.personalcenter.wallet.taskcenter;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

public class TaskPresenter extends BasePresenterImpl<TaskContact.View, TaskContact.Model>
        implements TaskContact.Presenter {
    /**
     * Sent as page_index. It starts at 1 and is changed only by update and loadMore.
     */
    private int page = 1;


    @Override
    protected TaskContact.Model createModel() {
        return new TaskModel();
    }


    @Override
    public void taskList(int fag) {
        // Does not reset page; it sends whatever page currently holds, which is 1 on a new
        // presenter.
        GlobalBO build = GlobalBO.builder().
                page_index(page + "").build();
        if (fag == 0) {
            // Nothing in this chain runs until it is subscribed at its end.
            mModel.taskList(build)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(taskDTOBaseDTO -> {
                        // A thrown DataException skips the later doOnNext steps and goes to
                        // doOnError. The code check comes first, so rows are read only when the
                        // code is 200.
                        if (taskDTOBaseDTO.getCode() != 200 || taskDTOBaseDTO.getData().getRows().size() <= 0) {
                            throw new DataException("");
                        }
                    })
                    .doOnNext(roleDTOBaseDTO -> {
                        getView().setList(roleDTOBaseDTO.getData().getRows());
                    })
                    .doOnNext(roleDTOBaseDTO -> {
                        // A page of fewer than 10 rows turns paging off: 7 rows disables it, while
                        // 10 or more enables it.
                        if (roleDTOBaseDTO.getData().getRows().size() < 10)
                            getView().setLoadEnable(false);
                        else getView().setLoadEnable(true);
                    })
                    .doOnError(throwable -> {
                        // Non-200 or empty results show the empty view, and a failed host lookup
                        // shows the no-network view. Other errors change nothing on screen.
                        if (throwable instanceof DataException) {
                            getView().showEmptyData();
                        } else if (throwable instanceof UnknownHostException) {
                            getView().showNoNetworkView();
                        }
                    })
                    .subscribe(new EmptyObserver<>());
        } else {
            // Same steps as the flag 0 branch; only the request differs.
            mModel.sucessTaskList(build)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(taskDTOBaseDTO -> {
                        if (taskDTOBaseDTO.getCode() != 200 || taskDTOBaseDTO.getData().getRows().size() <= 0) {
                            throw new DataException("");
                        }
                    })
                    .doOnNext(roleDTOBaseDTO -> {
                        getView().setList(roleDTOBaseDTO.getData().getRows());
                    })
                    .doOnNext(roleDTOBaseDTO -> {
                        if (roleDTOBaseDTO.getData().getRows().size() < 10)
                            getView().setLoadEnable(false);
                        else getView().setLoadEnable(true);
                    })
                    .doOnError(throwable -> {
                        if (throwable instanceof DataException) {
                            getView().showEmptyData();
                        } else if (throwable instanceof UnknownHostException) {
                            getView().showNoNetworkView();
                        }
                    })
                    .subscribe(new EmptyObserver<>());
        }


    }

    @Override
    public void update(int fag) {
        // A refresh always restarts at page 1, so a following loadMore asks for page 2.
        page = 1;
        GlobalBO build = GlobalBO.builder().
                page_index(page + "").build();
        if (fag==0){
            // finashUpdate runs first, so the refresh spinner stops for any response that arrives,
            // even one the next step rejects.
            mModel.taskList(build)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(taskDTOBaseDTO -> getView().finashUpdate())
                    .doOnNext(taskDTOBaseDTO -> {
                        // A non-200 or empty refresh stops here, before updateList, so the rows
                        // already on screen remain.
                        if (taskDTOBaseDTO.getCode() != 200 || taskDTOBaseDTO.getData().getRows().size() <= 0) {
                            throw new DataException("");
                        }
                    })
                    .doOnNext(roleDTOBaseDTO -> {
                        getView().updateList(roleDTOBaseDTO.getData().getRows());
                    })
                    .doOnNext(roleDTOBaseDTO -> {
                        // Re-enables paging when a full page comes back, undoing a no-more-data
                        // state left by loadMore.
                        if (roleDTOBaseDTO.getData().getRows().size() < 10)
                            getView().setLoadEnable(false);
                        else getView().setLoadEnable(true);
                    })
                    .subscribe(new EmptyObserver<>());
        }
        else {
            // Same as the flag 0 branch, but against the finished list request.
            mModel.sucessTaskList(build)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(taskDTOBaseDTO -> getView().finashUpdate())
                    .doOnNext(taskDTOBaseDTO -> {
                        if (taskDTOBaseDTO.getCode() != 200 || taskDTOBaseDTO.getData().getRows().size() <= 0) {
                            throw new DataException("");
                        }
                    })
                    .doOnNext(roleDTOBaseDTO -> {
                        getView().updateList(roleDTOBaseDTO.getData().getRows());
                    })
                    .doOnNext(roleDTOBaseDTO -> {
                        if (roleDTOBaseDTO.getData().getRows().size() < 10)
                            getView().setLoadEnable(false);
                        else getView().setLoadEnable(true);
                    })
                    .subscribe(new EmptyObserver<>());
        }
    }

    @Override
    public void loadMore(int fag) {
        // Advanced before the request so the new value goes into page_index; for example, from 1
        // it asks for page 2.
        page++;
        GlobalBO build = GlobalBO.builder().
                page_index(page + "").build();
        if (fag == 0) {
            // finashLoad is called first, so the load-more spinner stops for every response that
            // arrives.
            mModel.taskList(build)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(taskDTOBaseDTO -> getView().finashLoad())
                    .doOnNext(taskDTOBaseDTO -> {
                        // Non-200 or empty pages throw here, which skips the append and reaches
                        // doOnError. That handler decrements page, for example from 2 back to 1,
                        // so the next pull asks for page 2 again.
                        if (taskDTOBaseDTO.getCode() != 200 || taskDTOBaseDTO.getData().getRows().size() <= 0) {
                            throw new DataException("");
                        }
                    })
                    .doOnNext(taskDTOBaseDTO -> {
                        getView().loadMoren(taskDTOBaseDTO.getData().getRows());
                    })
                    .doOnNext(roleDTOBaseDTO -> {
                        // Only ever turns paging off; turning it back on is left to update or
                        // taskList.
                        if (roleDTOBaseDTO.getData().getRows().size() < 10)
                            getView().setLoadEnable(false);
                    })
                    .doOnError(throwable -> page--)
                    .subscribe(new EmptyObserver<>());
        } else {
            // Mirrors the flag 0 branch against the finished list request, including the rollback
            // of page on error.
            mModel.sucessTaskList(build)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(taskDTOBaseDTO -> getView().finashLoad())
                    .doOnNext(taskDTOBaseDTO -> {
                        if (taskDTOBaseDTO.getCode() != 200 || taskDTOBaseDTO.getData().getRows().size() <= 0) {
                            throw new DataException("");
                        }
                    })
                    .doOnNext(roleDTOBaseDTO -> {
                        getView().loadMoren(roleDTOBaseDTO.getData().getRows());
                    })
                    .doOnNext(roleDTOBaseDTO -> {
                        if (roleDTOBaseDTO.getData().getRows().size() < 10)
                            getView().setLoadEnable(false);
                    })
                    .doOnError(throwable -> page--)
                    .subscribe(new EmptyObserver<>());
        }

    }
}
