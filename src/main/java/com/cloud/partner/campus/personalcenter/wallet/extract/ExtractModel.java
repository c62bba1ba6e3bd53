/*
 * Implements the withdrawal Model by building request objects and passing them to the shared HTTP
 * service from MvpModel. POST-style calls wrap their business object with createRequest. The
 * bank-card query is turned into a parameter map with bean2Map. Every method hands back the
 * service's Observable without subscribing, so the presenter chooses the threads and handles
 * errors.
 */
package com.cloud.partner.campus.personalcenter.wallet.extract;

import com.cloud.partner.campus.bo.CheckPayPasswordBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.SmsBO;
import com.cloud.partner.campus.bo.VerifySMSCodeBO;
import com.cloud.partner.campus.bo.WithdrawalBO;
import com.cloud.partner.campus.dto.BankCardListDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ExtractConfigDTO;
import com.cloud.partner.campus.dto.WithdrawalDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class ExtractModel extends MvpModel implements ExtractContact.Model {
    @Override
    public Observable<BaseDTO> sendSms(String phone) {
        // The SMS type is fixed at "14". The presenter verifies codes with type 14, so the two
        // values must stay matched.
        RequestBody requestBody = createRequest(SmsBO.builder().phone(phone).type("14").build());
        return getHttpService().sendMsg(requestBody);
    }

    @Override
    public Observable<BaseDTO> verifySMSCode(VerifySMSCodeBO verifySMSCodeBO) {
        return getHttpService().verifyCode(createRequest(verifySMSCodeBO));
    }

    @Override
    public Observable<BaseDTO<BankCardListDTO>> getBankCard() {

        // Asks for one page of up to 50 cards, sent as map parameters rather than a request body.
        return getHttpService().getBankCard(bean2Map(GlobalBO.builder().page_size("50").build()));
    }

    @Override
    public Observable<BaseDTO<WithdrawalDTO>> withdrawal(WithdrawalBO withdrawalBO) {
        return getHttpService().withdrawal(createRequest(withdrawalBO));
    }

    @Override
    public Observable<BaseDTO<ExtractConfigDTO>> getExtractConfig() {
        // Uses the same commission-config endpoint that MyGiftModel calls.
        return getHttpService().getCommissionConfig();
    }

    @Override
    public Observable<BaseDTO> checkPasswordPay(CheckPayPasswordBO checkPayPasswordBO) {
        return getHttpService().checkPayPassword(createRequest(checkPayPasswordBO));
    }
}
