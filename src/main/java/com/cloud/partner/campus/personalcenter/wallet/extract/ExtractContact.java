/*
 * Declares the contract of the withdrawal screen as three nested interfaces. The Model returns
 * each network call as an RxJava Observable of a BaseDTO envelope, and the Presenter turns user
 * actions into chains of those calls. The View receives the results: the first bank card, the
 * withdrawal config, and the state of the SMS-code button and its countdown label.
 */
package com.cloud.partner.campus.personalcenter.wallet.extract;

import com.cloud.partner.campus.bo.CheckPayPasswordBO;
import com.cloud.partner.campus.bo.VerifySMSCodeBO;
import com.cloud.partner.campus.bo.WithdrawalBO;
import com.cloud.partner.campus.dto.BankCardListDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ExtractConfigDTO;
import com.cloud.partner.campus.dto.WithdrawalDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public class ExtractContact {

    interface Model extends IBaseModel {
        Observable<BaseDTO> sendSms(String phone);

        Observable<BaseDTO> verifySMSCode(VerifySMSCodeBO verifySMSCodeBO);

        Observable<BaseDTO<BankCardListDTO>> getBankCard();

        Observable<BaseDTO<WithdrawalDTO>> withdrawal(WithdrawalBO withdrawalBO);

        Observable<BaseDTO<ExtractConfigDTO>> getExtractConfig();

        Observable<BaseDTO> checkPasswordPay(CheckPayPasswordBO checkPayPasswordBO);
    }


    interface Presenter extends IBasePresenter {
        void getBankCard();

        /**
         * Takes raw strings from the screen, so any checks on the verification code or password
         * happen in the presenter.
         */
        void withdrawal(String total, String bankId, String code, String payPassword);

        void getExtractConfig();

        void sendSms();
    }


    public interface View extends IBaseView {
        void setBankCard(BankCardListDTO.Rows rows);

        void setConfig(ExtractConfigDTO config);

        /**
         * Lets the presenter disable the send-code button during a countdown and enable it again
         * when the countdown ends.
         */
        void sendCodeEnabled(boolean enabled);

        void changeSendTime(String time);
    }
}
