/*
 * The presenter's toSearch is meant to drive the model's toSearch, whose Observable result reaches
 * the view through showSearchList.
 */
package com.cloud.partner.campus.recreation;

import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface RecreationContact {

    interface Model extends IBaseModel{
        Observable<String> toSearch(String searchContent);
    }

    interface View extends IBaseView{
        void showSearchList(String searchContent);
    }

    interface Presenter extends IBasePresenter{
        void toSearch(String searchContent);
    }
}
