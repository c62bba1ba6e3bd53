/*
 * Holds the three interfaces that link the release screen, its presenter and its model: the
 * presenter's calls load pinning tiers and the wallet and create a post, the model exposes these
 * as RxJava Observables of BaseDTO, and the view receives the tiers, the created post and the
 * wallet.
 */
package com.cloud.partner.campus.recreation.found.release;

import android.graphics.Bitmap;

import com.cloud.partner.campus.bo.DynamicBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.MyWalletDTO;
import com.cloud.partner.campus.dto.PayTopDTO;
import com.zenrora.framework.mvp.IBaseModel;
import com.zenrora.framework.mvp.IBasePresenter;
import com.zenrora.framework.mvp.IBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface ReleaseDynamicContact {

    interface Presenter extends IBasePresenter {
        void getPay();

        void createDynamic(DynamicBO dynamicBO);

        void myWallet();
    }

    /**
     * Besides the direct calls, offers uploads from file paths, from bitmaps and of a single video
     * file.
     */
    interface Model extends IBaseModel {
        Observable<BaseDTO<PayTopDTO>> getPay();

        Observable<BaseDTO<EventDTO.RowsBean>> createDynamic(DynamicBO dynamicBO);

        Observable<BaseDTO<List<String>>> uploadImages(List<String> imagePath);

        Observable<BaseDTO<List<String>>> uploadBitmapImages(List<Bitmap> imagePath);

        Observable<BaseDTO<MyWalletDTO>> myWallet();

        Observable<BaseDTO<String>> uploadVideo(String path);

    }

    interface View extends IBaseView {
        void setPay(List<PayTopDTO.RowsBean> list);

        void releaseSuccess(EventDTO.RowsBean rowsBean);

        void setMyWallet(MyWalletDTO myWalletDTO);
    }
}
