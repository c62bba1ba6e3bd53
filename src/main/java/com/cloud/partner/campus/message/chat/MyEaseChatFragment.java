/*
 * Narrows the EaseChatFragment extension menu to three items: photo, shooting and gift. Its gift
 * hook posts an EventBus event that ChatActviity answers by opening the gift dialog, and update()
 * lets the activity refresh the message list.
 */
package com.cloud.partner.campus.message.chat;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.hyphenate.easeui.ui.EaseChatFragment;

import org.greenrobot.eventbus.EventBus;

public class MyEaseChatFragment extends EaseChatFragment {

    @Override
    protected void initView() {
        // The three arrays line up by index and are assigned before super.initView() runs, so they
        // are already in place when the inherited setup runs.
        itemStrings = new int[]{
                R.string.text_photo,
                R.string.text_shooting,
                R.string.text_giving_gift
        };
        itemdrawables = new int[]{
                R.drawable.ic_chat_photo,
                R.drawable.ic_chat_shooting,
                R.drawable.ic_chat_gift
        };
        itemIds = new int[]{
                2,
                1,
                4
        };
        super.initView();
    }

    @Override
    protected void toSendGift() {
        EventBus.getDefault().post(EvenBusBO.builder().key("key_chat_to_send_gift").build());
    }

    public void  update(){
        messageList.refresh();
    }
}
