/*
 * MVP contract for the card list: the view shows cards and drops a deleted one, the model fetches
 * and deletes through Observables, and the presenter joins the two.
 */
package com.cloud.partner.campus.personalcenter.wallet.backcardmanager;

import com.cloud.partner.campus.bo.DelectBankCardBO;
import com.cloud.partner.campus.dto.BankCardListDTO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public class BankCardManagerContact {

    interface View extends IBaseView{
        void setBankCardList(List<BankCardListDTO.Rows> rowsList);
        /**
         * Receives the same id the delete was requested with, so the view can find the row to
         * remove.
         */
        void delectBankSucess(String bankCardId);
    }

    interface Model extends IBaseModel{
        Observable<BaseDTO<BankCardListDTO>> getBankCard();
        Observable<BaseDTO> delectBankCard(DelectBankCardBO bo);
    }

    interface Presenter extends IBasePresenter{
        void getBankCard();
        void delectBankCard(String bankCardId);
    }

}
