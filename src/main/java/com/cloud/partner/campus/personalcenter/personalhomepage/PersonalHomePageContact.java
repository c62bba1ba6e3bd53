/*
 * Defines the MVP contract for a user's home page. The Presenter fetches data through the Model's
 * RxJava Observables and pushes the results into the View. Each Model call returns a BaseDTO
 * wrapper, which carries a response code and message along with the typed data.
 */
package com.cloud.partner.campus.personalcenter.personalhomepage;

import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ShareDTO;
import com.cloud.partner.campus.dto.UserInfoDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface PersonalHomePageContact {

    interface View extends IBaseView {
        void setUserInfo(UserInfoDTO response);

        /**
         * Receives true after a successful follow and false after a successful unfollow.
         */
        void setIsFocus(boolean b);

        void initUser();

        void setUrl(ShareDTO response);
    }

    interface Presenter extends IBasePresenter {

        void getUserInfo();

        /**
         * Loads another user's profile by uuid. The follow and chat calls below depend on the
         * profile it loads.
         */
        void getUserOtherInfo(String uuid);

        void toChat();

        void focusOper();

        void getShareUrl();
    }

    interface Model extends IBaseModel {


        Observable<BaseDTO<UserInfoDTO>> getUserInfo();

        Observable<BaseDTO<UserInfoDTO>> getOtherUserInfo(String uuid);

        Observable<BaseDTO> follow(String room_owner_id);


        /**
         * Takes the same id as follow, but calls the endpoint that removes the follow.
         */
        Observable<BaseDTO> voidFollow(String room_owner_id);

        Observable<BaseDTO<ShareDTO>> getShareDTO();
    }
}
