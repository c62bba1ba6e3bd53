/*
 * Declares the school picker contract. The presenter takes four string filters for the full list,
 * a keyword for searching, a profile update and a local save of the chosen row. The model works on
 * a SchoolListBO, a raw keyword and a ChangeUserBO. The view gets full lists and search results
 * through separate callbacks, so it can treat them differently, plus a success call after the
 * profile post.
 */
package com.cloud.partner.campus.login;

import com.cloud.partner.campus.bo.ChangeUserBO;
import com.cloud.partner.campus.bo.SchoolListBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.SchoolListDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface ChangeSchoolContact {

    interface Model extends IBaseModel {
        Observable<BaseDTO<SchoolListDTO>> schoolList(SchoolListBO schoolListBO);

        Observable<BaseDTO<SchoolListDTO>> searchSchoolList(String search);

        Observable<BaseDTO> postPersonalInformation(ChangeUserBO changeUserBO);
    }

    interface View extends IBaseView {
        void updateSchoolList(SchoolListDTO schoolListDTO);

        void postSucess();

        void searchSchool(SchoolListDTO schoolListDTO);
    }

    interface Presenter extends IBasePresenter {
        void schoolList(String keyword, String province_id, String batch, String school_type);

        void searchSchool(String search);

        void postPersonalInformation(ChangeUserBO changeUserBO);

        void saveSchool(SchoolListDTO.RowsBean rowsBean);
    }
}
