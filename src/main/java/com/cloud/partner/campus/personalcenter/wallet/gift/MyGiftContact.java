/*
 * Declares the gift screen's contract. The Model covers the gift list, a single exchange request
 * and the commission config. The Presenter adds exchange actions and a synchronous count-to-amount
 * helper. The View receives the list, the total amount and the two success callbacks.
 */
package com.cloud.partner.campus.personalcenter.wallet.gift;

import com.cloud.partner.campus.bo.ExchangeGiftBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ExtractConfigDTO;
import com.cloud.partner.campus.dto.GitListDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public class MyGiftContact {
    interface Model extends IBaseModel {
        Observable<BaseDTO<GitListDTO>> giftList();

        Observable<BaseDTO> exchange(ExchangeGiftBO exchangeGiftBO);

        Observable<BaseDTO<ExtractConfigDTO>> getCommissionConfig();
    }

    interface Presenter extends IBasePresenter {
        void gitList();

        void exchangeGift(GitListDTO.RowsBean rowsBean, String number);

        void exchangeAllGift();

        void getCommissionConfig();

        /**
         * Returns a display string right away instead of an Observable. The activity puts it into
         * its confirm dialogs.
         */
        String giftNumber2Amount(String number, String price);
    }

    public interface View extends IBaseView {
        void setGiftList(List<GitListDTO.RowsBean> rowsBeans);

        void setTotalGiftAmount(String gitAmount);

        /**
         * Signals that the success dialog should be shown and the list reloaded.
         */
        void exchangeSucessShow();

        /**
         * Gives a gift id and an exchanged count so the adapter can change that gift's number
         * locally.
         */
        void exchangeSucess(String giftId, int exchangeNumber);
    }
}
