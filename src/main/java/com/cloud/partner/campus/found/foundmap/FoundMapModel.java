/*
 * Supplies the found-items list: getFoundList flattens the query object into a string map and
 * passes it to the HTTP service's foundHelp call, returning that call's Observable unchanged.
 */
package com.cloud.partner.campus.found.foundmap;

import com.cloud.partner.campus.bo.FoundBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.Map;

public class FoundMapModel extends MvpModel implements FoundMapContact.Model {


    @Override
    public Observable<BaseDTO<FoundDTO>> getFoundList(FoundBO foundHelperBO) {
        Map<String, String> map = bean2Map(foundHelperBO);
        return getHttpService().foundHelp(map);
    }
}
