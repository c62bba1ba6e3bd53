/*
 * Resolves chat account names to school profile data held in one shared instance. init stores a
 * member list, and getUser then fills a ChatListBO with icon, name and id. When the name matches
 * the logged-in user's chat name, those values come from SpManager. Otherwise they come from the
 * first list row whose hx_username matches, ignoring case. getHxName2SchoolName runs the same
 * lookup but returns only the username, and checkMessageType maps message type names to small
 * integer codes.
 */
package com.cloud.partner.campus.chat;

import com.cloud.partner.campus.bo.ChatListBO;
import com.cloud.partner.campus.dto.RoomMemerListDTO;
import com.cloud.partner.campus.sp.SpManager;

import java.util.List;

/**
 * ChatUserHelper 用户显示没有头像和用户名想替换
 */
public class ChatUserHelper {

    /**
     * Set only by init and stays null until init is called.
     */
    private List<RoomMemerListDTO.RowsBean> rowsBeanList;
    private static ChatUserHelper chatUserHelper;

    public static synchronized ChatUserHelper getInstance() {
        if (chatUserHelper == null) {
            chatUserHelper = new ChatUserHelper();
        }
        return chatUserHelper;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list are
     * seen by lookups.
     */
    public void init(List<RoomMemerListDTO.RowsBean> rowsBeanList) {
        this.rowsBeanList = rowsBeanList;
    }

    /**
     * 根据环信名字填充用户信息
     */
    public ChatListBO getUser(String username, ChatListBO chatListBO) {
        return getShcoolUser(username, chatListBO);
    }

    /**
     * 根据环信名字得到用户名
     */
    public String getHxName2SchoolName(String hxUserName) {
        // Returns the first match; a name that is not in the list yields null.
        for (RoomMemerListDTO.RowsBean rowsBean : rowsBeanList) {
            if (rowsBean.getHx_username().equalsIgnoreCase(hxUserName)) {
                return rowsBean.getUsername();
            }
        }
        return null;
    }

    /**
     * 获得校园内的用户信息
     */
    private ChatListBO getShcoolUser(String hxUserName, ChatListBO chatListBO) {
        // The current user's data comes from SpManager, so this branch works even before init is
        // called.
        if (hxUserName.equalsIgnoreCase(SpManager.getInstance().getHxName())) {
            chatListBO.setUserIcon(SpManager.getInstance().getUserIcon());
            chatListBO.setUserName(SpManager.getInstance().getUserName());
            chatListBO.setUserId(SpManager.getInstance().getCustomerID());
        } else {
            // If init was never called, or no row matches, chatListBO is returned with its fields
            // unchanged.
            if (rowsBeanList != null) {
                for (RoomMemerListDTO.RowsBean rowsBean : rowsBeanList) {
                    if (rowsBean.getHx_username().equalsIgnoreCase(hxUserName)) {
                        chatListBO.setUserIcon(rowsBean.getAvatar());
                        chatListBO.setUserName(rowsBean.getUsername());
                        chatListBO.setUserId(rowsBean.getUuid());
                        break;
                    }
                }
            }
        }
        return chatListBO;
    }

    /**
     * Matches names exactly and case-sensitively: "TXT" gives 1, "IMAGE" 2, "VOICE" 3, "VIDEO" 4,
     * "CUSTOM" 5, and anything else, such as "txt" or "FILE", gives 6. A null argument makes the
     * string switch throw NullPointerException.
     */
    public int checkMessageType(String messageType) {
        switch (messageType) {
            case "TXT":
                return 1;
            case "IMAGE":
                return 2;
            case "VOICE":
                return 3;
            case "VIDEO":
                return 4;
            case "CUSTOM":
                return 5;
            default:
                return 6;
        }
    }


}
