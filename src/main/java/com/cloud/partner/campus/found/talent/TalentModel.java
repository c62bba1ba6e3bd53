/*
 * Model that turns each request bean into a string map with bean2Map and passes the map to the
 * matching HTTP service call. The Observable is returned as it comes, and the presenter supplies
 * threading and error handling.
 */
package com.cloud.partner.campus.found.talent;

import com.cloud.partner.campus.bo.FoundTypeBO;
import com.cloud.partner.campus.bo.TalentBO;
import com.cloud.partner.campus.bo.TalentInfoBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FoundTypeDTO;
import com.cloud.partner.campus.dto.TalentDTO;
import com.cloud.partner.campus.dto.TalentInfoDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.Map;

public class TalentModel extends MvpModel implements TalentContact.Model {

    @Override
    public Observable<BaseDTO<TalentInfoDTO>> getTalent(TalentInfoBO bo) {
        Map<String, String> map = bean2Map(bo);
        return getHttpService().getTalent(map);
    }

    @Override
    public Observable<BaseDTO<TalentDTO>> getTalentList(TalentBO bo) {
        // The TalentBO filled in TalentActivity.getTalents, with its page, filters and status,
        // travels as this map.
        Map<String, String> map = bean2Map(bo);
        return getHttpService().getTalents(map);
    }


    @Override
    public Observable<BaseDTO<FoundTypeDTO>> getTypes(FoundTypeBO bo) {
        Map<String, String> map = bean2Map(bo);
        return getHttpService().getTypes(map);
    }
}
