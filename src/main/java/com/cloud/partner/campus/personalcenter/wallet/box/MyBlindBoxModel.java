/*
 * Maps each blind-box model call onto the shared HTTP service from MvpModel. Calls that take a
 * GlobalBO flatten it into a parameter map with bean2Map, and the rest send no parameters. Nothing
 * is subscribed here; the presenter picks the threads and subscribes.
 */
package com.cloud.partner.campus.personalcenter.wallet.box;

import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.BlindBoxListDTO;
import com.cloud.partner.campus.dto.BlindBoxRecordDTO;
import com.cloud.partner.campus.dto.DrawAmountDTO;
import com.cloud.partner.campus.dto.OpenBlindBoxDTO;
import com.cloud.partner.campus.dto.PrizeDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

public class MyBlindBoxModel extends MvpModel implements MyBlindBoxContact.Model {
    @Override
    public Observable<BaseDTO<BlindBoxListDTO>> blindBoxList(GlobalBO bo) {
        return getHttpService().blindBox(bean2Map(bo));
    }

    @Override
    public Observable<BaseDTO<BlindBoxRecordDTO>> record(GlobalBO bo) {
        // The draw-record list comes from the service's drawLog call.
        return getHttpService().drawLog(bean2Map(bo));
    }

    @Override
    public Observable<BaseDTO<DrawAmountDTO>> getDrawAmount() {
        return getHttpService().getDrawAmount();
    }

    @Override
    public Observable<BaseDTO<OpenBlindBoxDTO>> openBlindBox() {
        return getHttpService().openBlindBox();
    }

    @Override
    public Observable<BaseDTO<PrizeDTO>> prizeList() {
        return getHttpService().prizeList();
    }

}
