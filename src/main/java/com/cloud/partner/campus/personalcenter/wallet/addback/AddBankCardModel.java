/*
 * Turns add-card inputs into HTTP calls on the service obtained from MvpModel. The add and SMS
 * calls send a request body built by createRequest, while the bank-name lookup passes a plain
 * query map.
 */
package com.cloud.partner.campus.personalcenter.wallet.addback;

import com.cloud.partner.campus.bo.AddBankCardBO;
import com.cloud.partner.campus.bo.SmsBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.QueryBankNameDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class AddBankCardModel extends MvpModel implements AddBankCardContact.Model {
    @Override
    public Observable<BaseDTO> addBackCard(AddBankCardBO bo) {
        return getHttpService().addBankCard(createRequest(bo));
    }

    @Override
    public Observable<BaseDTO> sendSms(String phone) {
        RequestBody requestBody = createRequest(SmsBO.builder().phone(phone).type("6").build());
        return   getHttpService().sendMsg(requestBody);
    }

    @Override
    public Observable<BaseDTO<QueryBankNameDTO>> getBankName(String bankCardNo) {
        Map<String,String> map = new HashMap<>();
        // The map key is the parameter name the lookup call sends, and the card number goes in
        // unchanged, with no trimming or formatting.
        map.put("bank_card_no",bankCardNo);
        return  getHttpService().getBankName(map);
    }
}
