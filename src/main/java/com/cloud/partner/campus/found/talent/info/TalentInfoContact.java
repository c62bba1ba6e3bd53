/*
 * Contract tying the talent detail screen to its presenter and model: the presenter takes the
 * request object, the model turns it into an observable server call, and the view receives the
 * unwrapped record.
 */
package com.cloud.partner.campus.found.talent.info;

import com.cloud.partner.campus.bo.TalentInfoBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.TalentInfoDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface TalentInfoContact {
    interface View extends IBaseView{
      void  setTalent(TalentInfoDTO talentInfoDTO);
    }
    interface Model extends IBaseModel{

        Observable<BaseDTO<TalentInfoDTO>> getTalent(TalentInfoBO talentBO);
    }
    interface Presenter extends IBasePresenter{
        void getTalent(TalentInfoBO talentBO);
    }
}
