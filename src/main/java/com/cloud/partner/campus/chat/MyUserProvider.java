/*
 * Supplies EaseUI with a nickname and avatar for a chat account. For the logged-in user's chat
 * name, the values come from SpManager. For other names, it uses the first row of the
 * constructor's member list whose hx_username matches, ignoring case. A name with no match still
 * gets an EaseUser carrying only the account name.
 */
package com.cloud.partner.campus.chat;

import com.cloud.partner.campus.dto.RoomMemerListDTO;
import com.cloud.partner.campus.sp.SpManager;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

/**
 * MyUserProvider 自定义用户信息查询
 */
public class MyUserProvider implements EaseUI.EaseUserProfileProvider {

    private List<RoomMemerListDTO.RowsBean> rowsBeanList;

    public MyUserProvider(List<RoomMemerListDTO.RowsBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
    }

    @Override
    public EaseUser getUser(String username) {
        return getShcoolUser(username);
    }

    /**
     * 获得校园内的用户信息
     */
    private EaseUser getShcoolUser(String hxUserName) {
        EaseUser easeUser = new EaseUser(hxUserName);
        if (hxUserName.equalsIgnoreCase(SpManager.getInstance().getHxName())) {
            easeUser.setAvatar(SpManager.getInstance().getUserIcon());
            easeUser.setNickname(SpManager.getInstance().getUserName());
        } else {
            // Precondition: the list passed to the constructor must not be null, because it is
            // iterated here without a check.
            for (RoomMemerListDTO.RowsBean rowsBean : rowsBeanList) {
                if (rowsBean.getHx_username().equalsIgnoreCase(hxUserName)) {
                    easeUser.setNickname(rowsBean.getUsername());
                    easeUser.setAvatar(rowsBean.getAvatar());
                    break;
                }
            }
        }
        return easeUser;
    }

}
