/*
 * Checks the search text, then either shows a toast for empty input or runs the model's search off
 * the main thread, passing each emitted result to the view's showSearchList.
 */
package com.cloud.partner.campus.recreation;

import android.text.TextUtils;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RecreationPresenter extends BasePresenterImpl<RecreationContact.View, RecreationModel> implements RecreationContact.Presenter {

    @Override
    protected RecreationModel createModel() {
        return new RecreationModel();
    }

    @Override
    public void toSearch(String searchContent) {

        // TextUtils.isEmpty treats null and the empty string alike, so both get the toast and the
        // model is never called for them.
        if (TextUtils.isEmpty(searchContent))
            getView().showToast(R.string.toast_search_empty_message);
        else {
            // The model's result is handed to the view on the main thread.
            mModel.toSearch(searchContent).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(s -> getView().showSearchList(s))
                    .subscribe(new EmptyObserver<>());
        }
    }
}
