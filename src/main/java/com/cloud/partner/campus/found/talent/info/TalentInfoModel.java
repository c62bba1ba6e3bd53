/*
 * Converts the request object into a string map with the inherited bean2Map and passes it to the
 * HTTP service's getTalent. It returns that call's observable with no thread set, so the presenter
 * chooses the threads.
 */
package com.cloud.partner.campus.found.talent.info;

import com.cloud.partner.campus.bo.TalentInfoBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.TalentInfoDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.Map;

public class TalentInfoModel extends MvpModel  implements TalentInfoContact.Model {

    @Override
    public Observable<BaseDTO<TalentInfoDTO>> getTalent(TalentInfoBO talentBO) {
        Map<String, String> bean2Map = bean2Map(talentBO);
        return getHttpService().getTalent(bean2Map);
    }
}
