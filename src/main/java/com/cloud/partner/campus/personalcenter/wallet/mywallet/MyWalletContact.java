/*
 * Holds the contract for the wallet screen. The presenter has one trigger, the model returns the
 * wallet wrapped in BaseDTO as an Observable, and the view receives the unwrapped MyWalletDTO.
 */
package com.cloud.partner.campus.personalcenter.wallet.mywallet;

import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.MyWalletDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

public class MyWalletContact {


    interface Presenter extends IBasePresenter {
        void myWallet();

    }

    interface Model extends IBaseModel {
        Observable<BaseDTO<MyWalletDTO>> myWallet();
    }

    public interface View extends IBaseView {
        void setMyWallet(MyWalletDTO myWalletDTO);

    }
}
