/*
 * Declares the view, presenter and model contracts for the personal notes list. The presenter
 * takes a type flag, a page number as a string and a user id, asks the model for an Observable of
 * one page, and hands the rows to the view.
 */
package com.cloud.partner.campus.personalcenter.personalhomepage.notes;

import com.cloud.partner.campus.bo.DynamicBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.EventPersonalDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface PersonalHomePageNotesContact {

    interface View extends IBaseView{

        /**
         * The fragment's implementation replaces the rows on page 1 and appends them on later
         * pages.
         */
        void setDynamic(List<EventPersonalDTO.RowsBean> dynamicList);

        void addMoreDynamic(List<EventPersonalDTO.RowsBean> dynamicList);

        void finishRefresh();

        void finishLoadMore();

        void setNotMore(boolean isNotMore);

    }

    interface Presenter extends IBasePresenter{

        void getDynamic(String dynamicType, String page, String userId);

        void getMoreDynamic(String dynamicType, String page, String userId);
    }

    interface Model extends IBaseModel{

        Observable<BaseDTO<EventPersonalDTO>> getDynamicList(DynamicBO dynamicBO);

        Observable<BaseDTO<EventPersonalDTO>> getCollectDynamicList(DynamicBO dynamicBO);

    }
}
