/*
 * Turns a notice uuid into a state-change request for the model and runs it off the main thread.
 */
package com.cloud.partner.campus.message.notice;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.ChangeNoticeStateBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NoticeInfoPresenter extends BasePresenterImpl<NoitceInfoContact.View,NoitceInfoContact.Model> implements NoitceInfoContact.Presenter {
    @Override
    protected NoitceInfoContact.Model createModel() {
        return new NoticeInfoModel();
    }

    @Override
    public void changeState(String uuid) {
        // The request body carries only the uuid; the call runs on the io scheduler, the result
        // arrives on the main thread, and nothing here reacts to success or failure.
        mModel.changeState(ChangeNoticeStateBO.builder().uuid(uuid).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyObserver());
    }
}
