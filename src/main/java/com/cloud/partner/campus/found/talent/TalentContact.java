/*
 * Contract linking the talent list screen's view, presenter and model. Each presenter call maps to
 * one model call, which returns an Observable of a BaseDTO-wrapped response, and to one view
 * callback, which gets the unwrapped data. getTalent feeds setTalent; getTalents uses
 * getTalentList and hands the response rows to setTalents; getTypes feeds setTypes.
 */
package com.cloud.partner.campus.found.talent;

import com.cloud.partner.campus.bo.FoundTypeBO;
import com.cloud.partner.campus.bo.TalentBO;
import com.cloud.partner.campus.bo.TalentInfoBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FoundTypeDTO;
import com.cloud.partner.campus.dto.TalentDTO;
import com.cloud.partner.campus.dto.TalentInfoDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 人才库
 */
public interface TalentContact {

    interface Presenter extends IBasePresenter {

        void getTalent(TalentInfoBO bo);

        void getTalents(TalentBO bo);

        void getTypes(FoundTypeBO bo);

    }

    interface Model extends IBaseModel {

        Observable<BaseDTO<TalentInfoDTO>> getTalent(TalentInfoBO bo);

        /**
         * The presenter's getTalents calls this method and passes only the rows of the result to
         * the view.
         */
        Observable<BaseDTO<TalentDTO>> getTalentList(TalentBO bo);

        Observable<BaseDTO<FoundTypeDTO>> getTypes(FoundTypeBO bo);

    }

    interface View extends IBaseView {

        void setTalent(TalentInfoDTO data);

        void setTalents(List<TalentDTO.RowsBean> data);

        void setTypes(List<FoundTypeDTO.RowsBean> data);
    }
}
