/*
 * Drives the blind-box screen. Each request runs on the io scheduler and moves to the main thread
 * before it touches the view or the draw_amount field. initDrawAmount caches the draw amount for
 * getDrawAmount to read later. Only openBlindBox turns failures into a result the user sees; the
 * other calls leave errors to EmptyObserver.
 */
package com.cloud.partner.campus.personalcenter.wallet.box;

import android.content.Intent;

import com.cloud.partner.campus.base.BasePresenterImpl;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.ErrorDTO;
import com.cloud.partner.campus.dto.OpenBlindBoxDTO;
import com.cloud.partner.campus.personalcenter.wallet.RechargeActivity;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyBlindBoxPresenter
        extends BasePresenterImpl<MyBlindBoxContact.View, MyBlindBoxContact.Model>
        implements MyBlindBoxContact.Presenter {

    @Override
    protected MyBlindBoxModel createModel() {
        return new MyBlindBoxModel();
    }

    @Override
    public void blindBoxList() {
    }

    @Override
    public void record() {
        // Asks for one page of up to 50 records. The size goes in as the string "50" because the
        // builder takes strings; no page index is set.
        mModel.record(GlobalBO.builder().page_size(50 + "").build()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(blindBoxRecordDTOBaseDTO -> getView().setBlindBoxRecord(blindBoxRecordDTOBaseDTO.getData().getRows()))
                .subscribe(new EmptyObserver());
    }

    @Override
    public int getDrawAmount() {
        // Returns 0 until initDrawAmount's response has arrived.
        return draw_amount;
    }

    private int draw_amount;

    @Override
    public void initDrawAmount() {
        mModel.getDrawAmount().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(drawAmountDTOBaseDTO -> draw_amount = drawAmountDTOBaseDTO.getData().getDraw_amount())
                .subscribe(new EmptyObserver());
    }

    @Override
    public void openBlindBox() {
        mModel.openBlindBox().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(openBlindBoxDTOBaseDTO -> getView().closeDialog())
                .onErrorReturn(throwable -> new ErrorDTO<>(505, throwable.getMessage()))
                .subscribe(new Consumer<BaseDTO<OpenBlindBoxDTO>>() {
                    @Override
                    public void accept(BaseDTO<OpenBlindBoxDTO> openBlindBoxDTOBaseDTO) throws Exception {
                        // Code 200 hands the prize to the view, and 40067 opens RechargeActivity.
                        // Any other code, including the 505 set above, only shows the toast below,
                        // which runs for every code.
                        if (openBlindBoxDTOBaseDTO.getCode() == 200) {
                            getView().setOpenSucess(openBlindBoxDTOBaseDTO.getData());
                        } else if (openBlindBoxDTOBaseDTO.getCode() == 40067) {
                            getView().startToActivity(new Intent(getView().getAct(), RechargeActivity.class));
                        }
                        getView().showToast(openBlindBoxDTOBaseDTO.getMessage());
                    }

                });
    }

    @Override
    public void prizeList() {
        mModel.prizeList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(prizeDTOBaseDTO -> getView().setGiftList(prizeDTOBaseDTO.getData().getRows()))
                .subscribe(new EmptyObserver());
    }
}
