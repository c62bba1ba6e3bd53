/*
 * Declares the model, view and presenter contract for the hot list and follow actions. The
 * presenter drives the model's Observables and pushes results to the view: a first page, appended
 * pages, follow and unfollow success for a user id, and the end of a load-more.
 */
package com.cloud.partner.campus.recreation.vioceroom.sort;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.InternetHotBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.InternertHotDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface SortContact {

    interface Model extends IBaseModel {

        Observable<BaseDTO> follow(String userId);

        /**
         * Cancels a follow of the given user; the presenter reports success through
         * newsVoidFollowSucess.
         */
        Observable<BaseDTO> voidFollow(String userId);


        Observable<BaseDTO<InternertHotDTO>> getInternetHot(InternetHotBO internetHotBO, GlobalBO globalBO);

    }

    interface View extends IBaseView {

        void setInternetHotList(InternertHotDTO internertHotDTO);

        /**
         * Receives a further page to append, unlike setInternetHotList which takes the first page.
         */
        void setLoadMoreInternetHotList(InternertHotDTO internertHotDTO);

        void newsFollowSucess(String userId);

        void newsVoidFollowSucess(String userId);

        /**
         * Stops the load-more indicator; the presenter calls it on a load-more response and again
         * on failure.
         */
        void finishLoadMore();

    }

    interface Presenter extends IBasePresenter {

        void follow(String userId);

        void voidFollow(String userId);

        void internetHotList();

        void loadMoreInternetHotList();

    }
}
