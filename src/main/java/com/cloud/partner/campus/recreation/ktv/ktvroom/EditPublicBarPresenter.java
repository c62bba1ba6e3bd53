/*
 * Validates a chat room announcement for EditPublicBarActivity and uploads it. It creates no model
 * and calls the Hyphenate chat room manager directly. Empty input and upload failures reach the
 * view as toasts, and success reaches it through updateChatRoomAnnouncementSucess.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom;

import android.text.TextUtils;

import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.exception.DataException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EditPublicBarPresenter extends BasePresenterImpl<EditPublicBarContact.View, EditPublicBarContact.Model>
        implements EditPublicBarContact.Presenter{

    @Override
    protected EditPublicBarContact.Model createModel() {
        return null;
    }

    @Override
    public void updateChatRoomAnnouncement(String roomId,String message) {
        // TextUtils.isEmpty is true for both null and "", so a missing room id or blank text stops
        // at these checks with a toast, and nothing is sent.
        if (TextUtils.isEmpty(roomId)) {
            getView().showToast(GymooApplication.getContext().getString(R.string.text_toast_room_error));
            return;
        }

        if (TextUtils.isEmpty(message)) {
            getView().showToast(GymooApplication.getContext().getString(R.string.text_toast_announcement_error));
            return;
        }

        Observable.just(roomId)
                .doOnNext(s -> {
                    try {
                        EMClient.getInstance().chatroomManager().updateChatRoomAnnouncement(roomId, message);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        // The checked SDK exception is wrapped as DataException, carrying its
                        // description, so it can leave the lambda and reach the error consumer
                        // below, which shows its message as a toast.
                        throw new DataException(e.getDescription());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> getView().updateChatRoomAnnouncementSucess(),
                        throwable -> getView().showToast("" + throwable.getMessage()));
    }
}
