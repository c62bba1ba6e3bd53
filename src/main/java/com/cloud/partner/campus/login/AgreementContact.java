/*
 * Declares the agreement screen contract: the model fetches the agreement reply, the presenter
 * starts that fetch, and the view receives the agreement and service strings.
 */
package com.cloud.partner.campus.login;

import com.cloud.partner.campus.dto.AgreementDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public interface AgreementContact {

    interface Model extends IBaseModel{
        Observable<BaseDTO<AgreementDTO>> getAgreement();
    }

    interface View extends IBaseView{
        void setAgreement(String agreement);
        void setService(String service);
    }

    interface Presenter extends IBasePresenter{
        void getAgreement();
    }
}
