package com.cloud.partner.campus.recreation;

import android.text.TextUtils;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.base.BasePresenterImpl;

public class RecreationPresenter extends BasePresenterImpl<RecreationContact.View, RecreationModel> implements RecreationContact.Presenter {

    @Override
    protected RecreationModel createModel() {
        return new RecreationModel();
    }

    @Override
    public void toSearch(String searchContent) {

        // Null or empty input only shows a toast, and the model is never called.
        if (TextUtils.isEmpty(searchContent))
            getView().showToast(R.string.toast_search_empty_message);
        else {
            // blockingFirst waits on the calling thread for the first item. The returned value is
            // not used.
            mModel.toSearch(searchContent).blockingFirst();
        }
    }
}
