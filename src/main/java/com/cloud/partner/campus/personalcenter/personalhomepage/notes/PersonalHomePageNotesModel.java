/*
 * Turns a DynamicBO into a string map with bean2Map and sends it as request parameters to one of
 * two http service calls: foundPersonalDynamic or foundPersonalCollectDynamic. The Observable is
 * returned without being subscribed, so the presenter chooses the threads and handles the result.
 */
package com.cloud.partner.campus.personalcenter.personalhomepage.notes;

import com.cloud.partner.campus.bo.DynamicBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.EventPersonalDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.Map;

public class PersonalHomePageNotesModel extends MvpModel implements PersonalHomePageNotesContact.Model {

    @Override
    public Observable<BaseDTO<EventPersonalDTO>> getDynamicList(DynamicBO dynamicBO) {
        Map<String, String> map = bean2Map(dynamicBO);
        return getHttpService().foundPersonalDynamic(map);
    }

    @Override
    public Observable<BaseDTO<EventPersonalDTO>> getCollectDynamicList(DynamicBO dynamicBO) {
        Map<String, String> map = bean2Map(dynamicBO);
        return getHttpService().foundPersonalCollectDynamic(map);
    }

}
