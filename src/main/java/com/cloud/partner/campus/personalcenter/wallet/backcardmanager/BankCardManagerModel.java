/*
 * Maps the card-list and card-delete actions to HTTP calls on the service obtained from MvpModel.
 */
package com.cloud.partner.campus.personalcenter.wallet.backcardmanager;

import com.cloud.partner.campus.bo.DelectBankCardBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BankCardListDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

public class BankCardManagerModel extends MvpModel implements BankCardManagerContact.Model {

    @Override
    public Observable<BaseDTO<BankCardListDTO>> getBankCard() {
        // The query sets a page size of 30 and no page number, so only what the server returns for
        // that single page is listed.
        return getHttpService().getBankCard(bean2Map(GlobalBO.builder().page_size("30").build()));
    }

    @Override
    public Observable<BaseDTO> delectBankCard(DelectBankCardBO bo) {
        return getHttpService().delectBankCard(createRequest(bo));
    }
}
