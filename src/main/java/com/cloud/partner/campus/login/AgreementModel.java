/*
 * Fetches the agreement reply by passing the call straight to the HTTP service that MvpModel
 * supplies, without adding parameters or processing.
 */
package com.cloud.partner.campus.login;

import com.cloud.partner.campus.dto.AgreementDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

public class AgreementModel extends MvpModel implements AgreementContact.Model {

    @Override
    public Observable<BaseDTO<AgreementDTO>> getAgreement() {
        return getHttpService().getAgreement();
    }
}
