/*
 * MVP contract for the add-card screen: the view callbacks the presenter drives, the network calls
 * the model exposes as RxJava Observables, and the actions the activity triggers on the presenter.
 */
package com.cloud.partner.campus.personalcenter.wallet.addback;

import com.cloud.partner.campus.bo.AddBankCardBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.QueryBankNameDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public class AddBankCardContact {

    interface View extends IBaseView{

        void sendCodeEnabled(boolean isEnable);
        void setTime(String time);
        void addSucess();
        void setBankName(String bankName);
    }


    interface Model extends IBaseModel{
        Observable<BaseDTO> addBackCard(AddBankCardBO bo);
        Observable<BaseDTO> sendSms(String phone);
        Observable<BaseDTO<QueryBankNameDTO>> getBankName(String bankCardNo);
    }


    interface Presenter extends IBasePresenter {
        /**
         * Parameter order is bank name, card number, holder name, identity number, phone, SMS
         * code; AddBankCardActivity passes them positionally in exactly this order.
         */
        void addBackCard(String bank_name,String bank_card_number,String username,String id_card_no,String mobile,String sms_code);
        void sendSmS(String mobile);
        void getBankName(String bankCardNo);
    }
}
