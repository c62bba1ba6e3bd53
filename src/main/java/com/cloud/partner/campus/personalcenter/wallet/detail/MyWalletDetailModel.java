package com.cloud.partner.campus.personalcenter.wallet.detail;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.MyWalletDetailDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

/**
 * Fetches one page of wallet details; the page index travels inside GlobalBO as a string.
 */
public class MyWalletDetailModel extends MvpModel implements MyWalletDetailContact.Model {

    @Override
    public Observable<BaseDTO<MyWalletDetailDTO>> myWalletDetail(GlobalBO bo) {
        return getHttpService().walletDetail(bean2Map(bo));

    }
}
