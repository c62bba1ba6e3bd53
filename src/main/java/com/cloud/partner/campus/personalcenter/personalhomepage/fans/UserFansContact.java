/*
 * Defines the three roles of the follow and fans list screen: the Presenter takes user actions
 * (initial load, refresh, next page, follow, unfollow) and calls the Model, whose methods return
 * RxJava Observables of server responses, and the Presenter reports the results back through the
 * View callbacks.
 */
package com.cloud.partner.campus.personalcenter.personalhomepage.fans;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.UserFansListBO;
import com.cloud.partner.campus.dto.AttentionUserDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FansList;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface UserFansContact  {

    interface Presenter extends IBasePresenter {

        void follow(String room_owner_id);

        void voidFollow(String room_owner_id);

        /**
         * type selects the list: in UserFansPresenter, 0 uses the attention endpoint and 1 the
         * fans endpoint, and any other value sends nothing.
         */
        void getList(int type, String userId);

        void update(int type, String userId);

        void addMore(int type, String userId);
    }

    interface Model extends IBaseModel {

        Observable<BaseDTO> follow(String room_owner_id);

        Observable<BaseDTO> voidFollow(String room_owner_id);

        /**
         * Both list calls take the paging data in GlobalBO plus the customer whose list is wanted.
         */
        Observable<BaseDTO<AttentionUserDTO>> attention(GlobalBO global, String customer_id);
        /**
         * 粉丝列表
         */
        Observable<BaseDTO<FansList>> fansList(GlobalBO global, String customer_id);
    }

    interface View extends IBaseView {
        void followSucess(String room_owner_id);
        void voidFollowSucess(String room_owner_id);
        void setList(List<UserFansListBO> userFansListBOList);
        void updateList(List<UserFansListBO> userFansListBOList);
        void addMore(List<UserFansListBO> userFansListBOList);
        void finishLoadMore();
        void finishRefresh();
    }
}
