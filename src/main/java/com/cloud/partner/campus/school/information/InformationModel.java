/*
 * Fetches one information item by sending its id to the HTTP service.
 */
package com.cloud.partner.campus.school.information;

import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.InformationContentDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class InformationModel extends MvpModel implements InformationContact.Model {

    @Override
    public Observable<BaseDTO<InformationContentDTO>> getInformatonContent(String informationId) {
        Map<String, String> map = new HashMap<>();
        // The id travels as the single entry of a string map under the key "uuid".
        map.put("uuid", informationId);
        return getHttpService().getInformationContent(map);
    }
}
