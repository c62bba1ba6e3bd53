/*
 * Fetches wallet data through the HTTP service inherited from MvpModel, passing a new empty map as
 * the request parameters.
 */
package com.cloud.partner.campus.personalcenter.wallet.mywallet;

import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.MyWalletDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;

public class MyWalletModel extends MvpModel implements MyWalletContact.Model {


    @Override
    public Observable<BaseDTO<MyWalletDTO>> myWallet() {
        return getHttpService().myWallet(new HashMap<>());
    }
}
