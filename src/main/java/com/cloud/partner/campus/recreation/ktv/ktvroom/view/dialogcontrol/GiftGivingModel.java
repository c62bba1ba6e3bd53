/*
 * Gives the gift-giving presenter four network calls as Observables: the gift catalogue, the
 * wallet balance, sending a gift and listing room members. The member list is sent as a parameter
 * map, while the gift send goes through createRequest.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol;

import com.cloud.partner.campus.bo.AddRoomBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.KtvSendGiftBO;
import com.cloud.partner.campus.dto.BaseDTO;
import com.cloud.partner.campus.dto.GiftListDTO;
import com.cloud.partner.campus.dto.MyBalaceDTO;
import com.cloud.partner.campus.dto.RoomMemerListDTO;
import com.cloud.partner.campus.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.Map;

public class GiftGivingModel extends MvpModel {


    public Observable<BaseDTO<GiftListDTO>> giftList() {
        return getHttpService().giftList();
    }


    public Observable<BaseDTO<MyBalaceDTO>> myWalletDetail() {
        return getHttpService().balance();
    }


    public Observable<BaseDTO> sendGift(KtvSendGiftBO ktvSendGiftBO) {
        return getHttpService().sendGift(createRequest(ktvSendGiftBO));
    }

    /**
     * The room map and the paging map are combined with mergeMap, and the result replaces
     * paramRoom. The room filter and the paging fields therefore travel in one parameter map.
     */
    public Observable<BaseDTO<RoomMemerListDTO>> roomberList(AddRoomBO addRoomBO, GlobalBO globalBO) {
        Map<String, String> paramRoom = bean2Map(addRoomBO);
        Map<String, String> paramGlobal = bean2Map(globalBO);
        paramRoom = mergeMap(paramRoom, paramGlobal);
        return getHttpService().memberList(paramRoom);
    }


}
