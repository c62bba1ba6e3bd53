/*
 * Declares the view, model and presenter roles shared by the member list and member detail
 * screens. The presenter asks the model for a page of members or one user's info, then hands the
 * result to the view through setList or setUserInfo.
 */
package com.cloud.partner.campus.personalcenter.get;

import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.GetDTO;
import com.cloud.partner.campus.dto.UserInfoDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface GetContact {

    interface View extends IBaseView {

        void setList(List<GetDTO.RowsBean> rowsBeanList);

        void setUserInfo(UserInfoDTO userInfoDTO);
    }

    interface Model extends IBaseModel {

        /**
         * Callers count page from 1, and type selects which kind of record uuid identifies.
         */
        Observable<BaseDTO<GetDTO>> getList(String uuid, int type, int page);

        Observable<BaseDTO<UserInfoDTO>> getOtherUserInfo(String uuid);
    }

    interface Presenter extends IBasePresenter {

        void getList(String uuid, int type, int page);

        void getUserOtherInfo(String uuid);
    }
}
