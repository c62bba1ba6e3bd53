/*
 * Adds nothing to EaseChatRowText; the constructor passes the context, message, row position and
 * adapter straight to it.
 */
package com.cloud.partner.campus.chat;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;

/**
 * TxtChatRow 聊天界面的文本消息行
 */
public class TxtChatRow extends EaseChatRowText {

    public TxtChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }
}
