/*
 * Defines the three roles of a screen that shows one found post in detail: the view receives
 * results, the presenter takes requests from it, and the model turns each request into an RxJava
 * Observable of a BaseDTO-wrapped reply. Each presenter method has a same-named model method and
 * one view callback that receives its result.
 */
package com.cloud.partner.campus.found.foundinfo;

import com.cloud.partner.campus.bo.FoundInfoBO;
import com.cloud.partner.campus.bo.TalentInfoBO;
import com.cloud.partner.campus.dto.ActivityPayDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FoundInfoDTO;
import com.cloud.partner.campus.dto.GetDTO;
import com.cloud.partner.campus.dto.TalentInfoDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface FoundInfoContact {

    interface View extends IBaseView {
        void setTalent(TalentInfoDTO data);
        void setFoundInfo(FoundInfoDTO data);
        void receiveFoundSuccess(ActivityPayDTO data);
        void verifySuccess();
        void setGetList(List<GetDTO.RowsBean> data);
    }

    interface Presenter extends IBasePresenter {
        void getTalent(TalentInfoBO bo);
        void getFoundInfo(FoundInfoBO bo);
        void receiveFound(FoundInfoBO bo);
        void verify(FoundInfoBO bo);
        /**
         * type picks which member list is fetched, while currentPage and size page through it.
         */
        void getGetList(String  uuid, int type, int currentPage, int size);
    }

    interface Model extends IBaseModel {
        Observable<BaseDTO<TalentInfoDTO>> getTalent(TalentInfoBO bo);
        Observable<BaseDTO<FoundInfoDTO>> getFoundInfo(FoundInfoBO bo);
        Observable<BaseDTO<ActivityPayDTO>> receiveFound(FoundInfoBO bo);
        /**
         * The reply is a raw BaseDTO with no typed data, so callers can only act on its code and
         * message.
         */
        Observable<BaseDTO> verify(FoundInfoBO bo);
        Observable<BaseDTO<GetDTO>> getGetList(String  uuid, int type, int currentPage, int size);
    }
}
