/*
 * Declares the contract for loading one information item by id: the presenter triggers the load,
 * the model returns an Observable of the wrapped response, and the view receives the content
 * object.
 */
package com.cloud.partner.campus.school.information;

import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.InformationContentDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface InformationContact {
    interface View extends IBaseView {
        void setInformationContent(InformationContentDTO informationContent);
    }

    interface Model extends IBaseModel {
        Observable<BaseDTO<InformationContentDTO>> getInformatonContent(String informationId);
    }

    interface Presenter extends IBasePresenter {
        void getInformationCotent(String informationId);
    }
}
