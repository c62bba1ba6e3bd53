/*
 * Turns school picker requests into HTTP service calls. Full lists convert the SchoolListBO into a
 * map of request parameters with bean2Map. Search builds a map that holds only keyword_search, so
 * it sends no batch filter while using the same schoolList endpoint. Profile changes are wrapped
 * by createRequest and sent to updateUser.
 */
package com.cloud.partner.campus.login;

import com.cloud.partner.campus.bo.ChangeUserBO;
import com.cloud.partner.campus.bo.SchoolListBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.SchoolListDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ChangeSchoolModel extends MvpModel implements ChangeSchoolContact.Model {

    @Override
    public Observable<BaseDTO<SchoolListDTO>> schoolList(SchoolListBO schoolListBO) {
        return getHttpService().schoolList(bean2Map(schoolListBO));
    }

    @Override
    public Observable<BaseDTO<SchoolListDTO>> searchSchoolList(String search) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("keyword_search", search);
        return getHttpService().schoolList(hashMap);
    }

    @Override
    public Observable<BaseDTO> postPersonalInformation(ChangeUserBO changeUserBO) {
        return getHttpService().updateUser(createRequest(changeUserBO));
    }
}
