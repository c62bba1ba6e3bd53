/*
 * Callbacks that the member-list presenter calls on the main thread to show members, follow
 * results and toasts, and to end the load-more state.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom.view.dialogcontrol;

import com.cloud.partner.campus.dto.RoomMemerListDTO;

import java.util.List;

public interface UserListInterface {
    void setRoomMember(List<RoomMemerListDTO.RowsBean> list);
    void followSucess(String userId);
    void voidFollowSucess(String userId);
    void showToast(String msg);
    void loadMoreMember(List<RoomMemerListDTO.RowsBean> list);
    void finishLoadMore();
}
