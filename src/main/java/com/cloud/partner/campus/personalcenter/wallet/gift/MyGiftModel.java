/*
 * Maps the gift Model onto the shared HTTP service from MvpModel and returns each Observable
 * without subscribing. Only the exchange call sends a body, built by createRequest.
 */
package com.cloud.partner.campus.personalcenter.wallet.gift;

import com.cloud.partner.campus.bo.ExchangeGiftBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ExtractConfigDTO;
import com.cloud.partner.campus.dto.GitListDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

public class MyGiftModel extends MvpModel implements MyGiftContact.Model {
    @Override
    public Observable<BaseDTO<GitListDTO>> giftList() {
        return getHttpService().gitList();
    }

    @Override
    public Observable<BaseDTO> exchange(ExchangeGiftBO exchangeGiftBO) {
        return getHttpService().exchange(createRequest(exchangeGiftBO));
    }

    @Override
    public Observable<BaseDTO<ExtractConfigDTO>> getCommissionConfig() {
        // Uses the same endpoint that ExtractModel.getExtractConfig calls.
        return getHttpService().getCommissionConfig();
    }
}
