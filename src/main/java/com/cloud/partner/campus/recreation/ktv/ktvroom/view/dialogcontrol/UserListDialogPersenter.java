/*
 * Loads a room's member list for a dialog in pages of 50, moves the current user to the front of
 * each page, and sends follow or unfollow requests for a given user id. Each request is built by
 * UserListModel, runs on an io thread, and delivers its results on the Android main thread to a
 * UserListInterface held through a SoftReference, so the view can be collected while calls are in
 * flight. The page counter is shared by the first load and by load-more calls: getRoomberList
 * requests the current page as it is, while loadMoreList advances it first. A response whose code
 * is not 200 is thrown as an exception and ends its stream with an error, which goes to
 * EmptyObserver.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol;

import com.cloud.partner.campus.bo.AddRoomBO;
import com.cloud.partner.campus.bo.GlobalBO;
import com.cloud.partner.campus.dto.RoomMemerListDTO;
import com.cloud.partner.campus.exception.DataException;
import com.cloud.partner.campus.rxjava.EmptyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class UserListDialogPersenter {
    private UserListModel userListModel;
    /**
     * Soft reference, so the presenter does not keep the view alive; each delivery reads it again,
     * and the two list deliveries check it for null first.
     */
    private SoftReference<UserListInterface> cacheRef;
    private String roomId;
    /**
     * Compared with each member's customer_id in compMember to pick the row that goes first.
     */
    private String sysUserId;
    /**
     * Page index, starting at 1, sent as page_index; only loadMoreList increments it, and no code
     * in this class resets it.
     */
    private int page=1;
    public UserListDialogPersenter(UserListInterface userListInterface, String roomId,String sysUserId ) {
        userListModel = new UserListModel();
        this.cacheRef = new SoftReference<>(userListInterface);
        this.roomId = roomId;
        this.sysUserId=sysUserId;
    }


    /**
     * 房间成员列表
     */
    public void getRoomberList() {
        // Query combines the room id with page_size 50 and the current page; on a first call page
        // is 1, so page_index is "1".
        userListModel.roomberList(AddRoomBO.builder().room_id(roomId).build(), GlobalBO.builder().page_size("50").page_index(page+"").build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(chooseSongListDTOBaseDTO -> {
                    // Throwing inside doOnNext ends the stream with an error, so neither the
                    // reorder nor setRoomMember runs for that response.
                    if (chooseSongListDTOBaseDTO.getCode() != 200) {
                        throw new TimeoutException(chooseSongListDTOBaseDTO.getMessage());
                    }
                })
                .map(roomMemerListDTOBaseDTO -> {
                    return compMember(roomMemerListDTOBaseDTO.getData());
                })
                .doOnNext(rowsBeans -> {
                    if (cacheRef.get() != null) {
                        cacheRef.get().setRoomMember(rowsBeans);
                    }
                })
                .subscribe(new EmptyObserver());
    }


    public void loadMoreList(){
        // Incremented before the request, so after a first load of page 1 this asks for page_index
        // "2"; the counter stays advanced even if the request fails.
        page+=1;
        userListModel.roomberList(AddRoomBO.builder().room_id(roomId).build(), GlobalBO.builder().page_size("50").page_index(page+"").build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(roomMemerListDTOBaseDTO -> {
                    // Runs before the code check, so the load-more indicator stops for both
                    // successful and non-200 responses.
                    cacheRef.get().finishLoadMore();
                })
                .doOnNext(chooseSongListDTOBaseDTO -> {
                    if (chooseSongListDTOBaseDTO.getCode() != 200) {
                        throw new TimeoutException(chooseSongListDTOBaseDTO.getMessage());
                    }
                })
                .map(roomMemerListDTOBaseDTO -> {
                    return compMember(roomMemerListDTOBaseDTO.getData());
                })
                .doOnNext(rowsBeans -> {
                    if (cacheRef.get() != null) {
                        cacheRef.get().loadMoreMember(rowsBeans);
                    }
                })
                .subscribe(new EmptyObserver());
    }


    /**
     * Reorders in place and returns the same rows list, with the first row whose customer_id
     * equals sysUserId moved to index 0. A null list, a list of zero or one rows, or a list with
     * no match is returned unchanged. Example: rows [A, B, me, C] become [me, A, B, C].
     */
    private List<RoomMemerListDTO.RowsBean> compMember(RoomMemerListDTO roomMemerListDTO) {
        List<RoomMemerListDTO.RowsBean> list = roomMemerListDTO.getRows();
        if (list != null && list.size() > 1) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCustomer_id().equals(sysUserId)) {
                    RoomMemerListDTO.RowsBean rowsBean = list.remove(i);
                    list.add(0, rowsBean);
                    return list;
                }
            }
            return list;
        } else {
            return list;
        }
    }


    /**
     * Follows userId. On a 200 code the server message is shown as a toast and followSucess is
     * reported; a non-200 code is thrown as a DataException, whose message doOnError shows as a
     * toast. Other errors, such as network failures, show nothing here and pass on to
     * EmptyObserver.
     */
    public void follow(String userId) {
        userListModel.follow(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(stringBaseDTO -> {
                    if (stringBaseDTO.getCode() != 200) {
                        throw new DataException(stringBaseDTO.getMessage());
                    }
                })
                .doOnNext(baseDTO -> {
                    cacheRef.get().showToast(baseDTO.getMessage());
                })
                .doOnNext(stringBaseDTO -> {
                    cacheRef.get().followSucess(userId);
                })
                .doOnError(throwable -> {
                    if(throwable instanceof DataException){
                        cacheRef.get().showToast(throwable.getMessage());
                    }
                })
                .subscribe(new EmptyObserver());
    }

    /**
     * Same flow as follow, but calls the cancel-follow endpoint and reports voidFollowSucess on
     * success.
     */
    public void voidFollow(String userId) {
        userListModel.voidFollow(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(stringBaseDTO -> {
                    if (stringBaseDTO.getCode() != 200) {
                        throw new DataException(stringBaseDTO.getMessage());
                    }
                })
                .doOnNext(baseDTO -> {
                    cacheRef.get().showToast(baseDTO.getMessage());
                })
                .doOnNext(stringBaseDTO -> {
                    cacheRef.get().voidFollowSucess(userId);
                })
                .doOnError(throwable -> {
                    if(throwable instanceof DataException){
                        cacheRef.get().showToast(throwable.getMessage());
                    }
                })
                .subscribe(new EmptyObserver());
    }
}
