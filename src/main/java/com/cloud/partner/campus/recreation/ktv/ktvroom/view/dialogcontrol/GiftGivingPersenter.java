/*
 * Presenter for the gift dialog: it loads the gift catalogue, the user's balance and the room
 * members, and sends gifts. Each request runs on the io scheduler, and its result is delivered on
 * the main thread to a softly referenced view. The last balance is cached in myBalaceDTO, which
 * isMeet and getBalace read and queryBalance refreshes, including after every gift-send response.
 * A send with code 200 is also posted on the default EventBus under the key send_gift, carrying
 * the caller's sendGson payload.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol;

import android.widget.Toast;

import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.bo.AddRoomBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.bo.KtvSendGiftBO;
import com.cloud.partner.campus.dto.MyBalaceDTO;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class GiftGivingPersenter {

    private GiftGivingModel giftGivingModel = new GiftGivingModel();

    private SoftReference<GiftGivingInterface> cacheRef;

    /**
     * Data from the last balance response; it stays null until the first queryBalance response
     * arrives and is written on the main thread.
     */
    private MyBalaceDTO myBalaceDTO;

    public GiftGivingPersenter(GiftGivingInterface giftGivingInterface) {
        this.cacheRef = new SoftReference<GiftGivingInterface>(giftGivingInterface);
    }

    /**
     * 获取礼物列表
     */
    public void giftList() {
        giftGivingModel.giftList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(chooseSongListDTOBaseDTO -> {
                    // A non-200 code is thrown as an exception, so the next doOnNext is skipped
                    // and the view does not get the gift list.
                    if (chooseSongListDTOBaseDTO.getCode() != 200) {
                        throw new TimeoutException(chooseSongListDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(chooseSongListDTOBaseDTO -> {
                    if (cacheRef.get() != null) {
                        cacheRef.get().setGiftList(chooseSongListDTOBaseDTO.getData());
                    }
                })
                .doOnError(throwable -> {

                })
                .subscribe(new EmptyObserver<>());
    }

    /**
     * 获取账户余额
     */
    public void queryBalance() {
        giftGivingModel.myWalletDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(myWalletDetailDTOBaseDTO -> myBalaceDTO = myWalletDetailDTOBaseDTO.getData())
                .doOnNext(myBalaceDTOBaseDTO -> {
                    GiftGivingInterface view = cacheRef.get();
                    if (view != null && myBalaceDTOBaseDTO.getData() != null) {
                        view.setBalac(myBalaceDTOBaseDTO.getData().getSchool_currency());
                    }
                })
                .subscribe(new EmptyObserver<>());
    }

    /**
     * Returns true only when the price is strictly below the cached balance. For example, price 5
     * against balance 10 makes isMeet false, so true is returned, while price 10 against balance
     * 10 returns false. With no cached balance it starts a balance query and returns false for
     * this call. Both strings must parse as doubles, or Double.valueOf throws
     * NumberFormatException.
     */
    public boolean isMeet(String price) {
        boolean isMeet = true;
        if (myBalaceDTO == null) {
            queryBalance();
        } else {
            isMeet = Double.valueOf(price) >= Double.valueOf(myBalaceDTO.getSchool_currency());
        }
        return !isMeet;
    }

    public String getBalace() {
        // Until the first balance response arrives, the text 0.00 stands in for the balance.
        if (myBalaceDTO == null) {
            return "0.00"
                    ;
        } else {
            return myBalaceDTO.getSchool_currency();
        }

    }


    /**
     * 赠送礼物
     *
     * @param roomid
     * @param giftId
     * @param type
     */
    public void sendGift(String roomid, String giftId, String toUserId, String type, String sendGson) {

        KtvSendGiftBO ktvSendGiftBO = KtvSendGiftBO.builder()
                .room_id(roomid)
                .gift_id(giftId)
                .type(type)
                .to_customer_id(toUserId)
                .build();

        giftGivingModel.sendGift(ktvSendGiftBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseDTO -> {
                    // Only a 200 response posts the send_gift event. The toast and the balance
                    // refresh below run for every response that arrives, whatever its code.
                    if (baseDTO.getCode() == 200) {
                        EventBus.getDefault().post(EvenBusBO.builder().key("send_gift").t(sendGson).build());
                    }
                })
                .doOnNext(baseDTO -> Toast.makeText(GymooApplication.getContext(), baseDTO.getMessage(), Toast.LENGTH_SHORT).show())
                .doOnNext(baseDTO -> queryBalance())
                .subscribe(new EmptyObserver<>());
    }


    public void roomberList(String roomID) {
        // Asks for page 1 with up to 500 members in one call; this presenter requests no further
        // pages.
        giftGivingModel.roomberList(AddRoomBO.builder().room_id(roomID).build(), GlobalBO.builder().page_size("500").page_index("1").build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(chooseSongListDTOBaseDTO -> {
                    // A non-200 code becomes an exception, so setRoomMember is skipped.
                    if (chooseSongListDTOBaseDTO.getCode() != 200) {
                        throw new TimeoutException(chooseSongListDTOBaseDTO.getMessage());
                    }
                })
                .doOnNext(chooseSongListDTOBaseDTO -> {
                    if (cacheRef.get() != null) {
                        cacheRef.get().setRoomMember(chooseSongListDTOBaseDTO.getData().getRows());
                    }
                })
                .subscribe(new EmptyObserver<>());
    }

}
