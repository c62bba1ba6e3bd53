/*
 * Keeps the EaseUI text presenter as it is, except that each text message is drawn with a
 * TxtChatRow built from the same context, message, position and adapter.
 */
package com.cloud.partner.campus.chat;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatTextPresenter;

/**
 * ChatTexttPresenter 文本消息使用 TxtChatRow 显示
 */
public class ChatTexttPresenter extends EaseChatTextPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        return new TxtChatRow(cxt, message, position, adapter);
    }

}
