/*
 * Lazily creates one shared instance and wraps a response Observable. Whenever an emitted item has
 * code 401, the wrapper opens the login screen, and every item still passes downstream unchanged.
 */
package com.cloud.partner.campus.rxjava;

import android.content.Intent;

import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.login.LoginActivity;

import io.reactivex.Observable;

public class TxObservable<T> {

    /**
     * Raw type, so the one shared instance serves callers of every element type T.
     */
    private static TxObservable txObservable;

    public static TxObservable getInstance() {

        if (null == txObservable) {

            synchronized (TxObservable.class) {
                // Checked a second time inside the lock, so two threads racing past the first
                // check cannot both create an instance.
                if (null == txObservable) {
                    txObservable = new TxObservable();
                }
            }

        }

        return txObservable;
    }


    public Observable<BaseDTO<T>> loginStateUtil(Observable<BaseDTO<T>> observable) {

        return observable.doOnNext(tBaseDTO -> {

            // doOnNext only adds a side effect; the 401 item is still emitted to subscribers.
            // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application
            // context, not an activity.
            if (tBaseDTO.getCode() == 401) {
                GymooApplication.getContext().startActivity(new Intent(GymooApplication.getContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }
}
