package com.cloud.partner.campus.personalcenter.wallet.detail;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.MyWalletDetailDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

/**
 * Contract for the paged wallet detail list, covering first load, refresh and load-more.
 */
public class MyWalletDetailContact {

    public interface View extends IBaseView {
        void setMyWalletDetail(MyWalletDetailDTO data);

        /**
         * finishRefresh and finishLoadMore are called before the matching update or append on
         * every response.
         */
        void finishRefresh();

        void updateMyWalletDetail(MyWalletDetailDTO data);

        void finishLoadMore();

        void addMoreMyWalletDetail(MyWalletDetailDTO data);
    }

    interface Model extends IBaseModel {
        Observable<BaseDTO<MyWalletDetailDTO>> myWalletDetail(GlobalBO bo);
    }

    interface Presenter extends IBasePresenter {

        void myWalletDetail();

        void updateMyWalletDetail();

        void addMorenMyWalletDetail();
    }
}
